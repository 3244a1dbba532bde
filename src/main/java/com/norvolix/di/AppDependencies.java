package com.norvolix.di;

import h2.r_2;
import h2.w_2;
import h2.x_2;
import h2.y_2;

/**
 * This class holds no members; all of its content is in the annotation. The h2, f2 and w1 classes
 * listed there must keep existing under these names for this class to compile.
 */
@y1.a_2(
    aggregatedDeps = {
      h2.a_2.class,
      h2.b_2.class,
      h2.c_2.class,
      h2.d.class,
      h2.e_2.class,
      h2.f.class,
      h2.g_2.class,
      h2.h_2.class,
      h2.i_2.class,
      h2.j_2.class,
      h2.k.class,
      h2.l_2.class,
      h2.m_2.class,
      h2.n_2.class,
      h2.o_2.class,
      h2.p_2.class,
      h2.q_2.class,
      r_2.class,
      h2.s_2.class,
      h2.t_2.class,
      h2.u_2.class,
      h2.v_2.class,
      w_2.class,
      x_2.class,
      y_2.class
    },
    defineComponentDeps = {
      f2.a_2.class,
      f2.b_2.class,
      f2.c_2.class,
      f2.d.class,
      f2.e_2.class,
      f2.f.class,
      f2.g_2.class,
      f2.h_2.class,
      f2.i_2.class,
      f2.j_2.class,
      f2.k.class,
      f2.l_2.class,
      f2.m_2.class,
      f2.n_2.class,
      f2.o_2.class
    },
    rootDeps = w1.a_2.class)
public final class AppDependencies {
}
