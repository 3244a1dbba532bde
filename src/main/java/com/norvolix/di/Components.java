package com.norvolix.di;

import com.norvolix.feature.ui.activity.user.DeleteAccountActivityInjector;
import com.norvolix.feature.ui.dialog.DialogFragmentInjector;
import com.norvolix.feature.viewmodel.ViewModelModules;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public final class Components {
  /**
   * This is only a holder for the nested types below and is never instantiated.
   */
  private Components() {
  }

  @i1.k
  @r1.f
  public abstract static class ServiceComponent implements k1.g_2, u1.b_2 {
    @i1.k.a_2
    interface ServiceComponentBuilder extends m1.g_2 {
    }
  }

  /**
   * ServiceBuilderModule appears only in this component's modules, so ServiceComponent is named as
   * a subcomponent from here rather than from SingletonComponent.
   */
  @i1.k(modules = ServiceBuilderModule.class)
  @r1.c_2
  public abstract static class FragmentComponent implements DialogFragmentInjector, k1.c_2,
      dagger.hilt.android.internal.lifecycle.a_2.c_2, dagger.hilt.android.internal.managers.p_2.c_2, u1.b_2 {
    @i1.k.a_2
    interface FragmentComponentBuilder extends m1.c_2 {
    }
  }

  @i1.k
  @r1.d
  public abstract static class ViewWithFragmentComponent implements k1.d, u1.b_2 {
    @i1.k.a_2
    interface ViewWithFragmentComponentBuilder extends m1.d {
    }
  }

  /**
   * BindsModule belongs to this component and KeyModule to ActivityRetainedComponent, so the two
   * ViewModelModules parts are split across them.
   */
  @i1.k(modules = {ViewModelModules.BindsModule.class, dagger.hilt.android.internal.lifecycle.h_2.class})
  @r1.e_2
  public abstract static class ViewModelComponent
      implements k1.f, HiltViewModelFactory.d, u1.b_2 {
    @i1.k.a_2
    interface ViewModelComponentBuilder extends m1.f {
    }
  }

  @i1.k
  @r1.f
  public abstract static class ViewComponent implements k1.e_2, u1.b_2 {
    @i1.k.a_2
    interface ViewComponentBuilder extends m1.e_2 {
    }
  }

  /**
   * FragmentBuilderModule and ViewBuilderModule name FragmentComponent and ViewComponent as
   * subcomponents of this one.
   */
  @i1.k(
      modules = {
          FragmentBuilderModule.class,
          ViewBuilderModule.class,
          dagger.hilt.android.internal.modules.f.class,
          dagger.hilt.android.internal.lifecycle.f.class
      })
  @r1.b_2
  public abstract static class ActivityComponent implements DeleteAccountActivityInjector, k1.a_2,
      dagger.hilt.android.internal.lifecycle.a_2.a_3, dagger.hilt.android.internal.lifecycle.g_2,
      dagger.hilt.android.internal.managers.g_2.a_2, dagger.hilt.android.internal.managers.p_2.b_2, u1.b_2 {
    @i1.k.a_2
    interface ActivityComponentBuilder extends m1.a_2 {
    }
  }

  /**
   * ActivityBuilderModule and ViewModelBuilderModule name ActivityComponent and ViewModelComponent
   * as subcomponents of this one.
   */
  @i1.k(
      modules = {
          ViewModelModules.KeyModule.class,
          ActivityBuilderModule.class,
          ViewModelBuilderModule.class,
          dagger.hilt.android.internal.managers.j_2.class,
          dagger.hilt.android.internal.managers.k.class
      })
  @r1.a_2
  public abstract static class ActivityRetainedComponent
      implements k1.b_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.i_2,
      u1.b_2 {
    @i1.k.a_2
    interface ActivityRetainedComponentBuilder extends m1.b_2 {
    }
  }

  /**
   * ViewWithFragmentBuilderModule sits here at the top, not in FragmentComponent. Implementing
   * AppInjector is what lets the cast in Hilt_App succeed when its component is this one.
   */
  @i1.d(
      modules = {
          ActivityRetainedBuilderModule.class,
          ViewWithFragmentBuilderModule.class,
          dagger.hilt.android.internal.modules.c_2.class,
          AppModules.DatabaseModule.class,
          dagger.hilt.android.flags.b_2.class
      })
  @l2.f
  public abstract static class SingletonComponent
      implements AppInjector, dagger.hilt.android.flags.a_2.b_2, dagger.hilt.android.internal.managers.h_2,
      dagger.hilt.android.internal.managers.o_2.a_2, t1.a_2, u1.b_2 {
  }

  /**
   * Each builder module pairs with one nested component through its subcomponents entry and binds
   * that component's builder to the interface the builder extends, so the two must stay in step.
   */
  @i1.h_2(subcomponents = ServiceComponent.class)
  @d2.b_2
  interface ServiceBuilderModule {
    @i1.a_2
    m1.g_2 bind(ServiceComponent.ServiceComponentBuilder builder);
  }

  @i1.h_2(subcomponents = FragmentComponent.class)
  @d2.b_2
  interface FragmentBuilderModule {
    @i1.a_2
    m1.c_2 bind(FragmentComponent.FragmentComponentBuilder builder);
  }

  @i1.h_2(subcomponents = ViewComponent.class)
  @d2.b_2
  interface ViewBuilderModule {
    @i1.a_2
    m1.e_2 bind(ViewComponent.ViewComponentBuilder builder);
  }

  @i1.h_2(subcomponents = ViewModelComponent.class)
  @d2.b_2
  interface ViewModelBuilderModule {
    @i1.a_2
    m1.f bind(ViewModelComponent.ViewModelComponentBuilder builder);
  }

  @i1.h_2(subcomponents = ActivityComponent.class)
  @d2.b_2
  interface ActivityBuilderModule {
    @i1.a_2
    m1.a_2 bind(ActivityComponent.ActivityComponentBuilder builder);
  }

  @i1.h_2(subcomponents = ActivityRetainedComponent.class)
  @d2.b_2
  interface ActivityRetainedBuilderModule {
    @i1.a_2
    m1.b_2 bind(
        ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);
  }

  @i1.h_2(subcomponents = ViewWithFragmentComponent.class)
  @d2.b_2
  interface ViewWithFragmentBuilderModule {
    @i1.a_2
    m1.d bind(
        ViewWithFragmentComponent.ViewWithFragmentComponentBuilder builder);
  }
}
