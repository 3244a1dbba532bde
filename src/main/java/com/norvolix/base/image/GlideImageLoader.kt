package com.norvolix.base.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvolix.base.BaseApp
import com.norvolix.base.R
import com.norvolix.base.ext.util.DimensionUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import java.net.URL
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Image loader.
 */
object GlideImageLoader {
    /**
     * Values read by buildTransformations; any other value adds no transformation.
     */
    const val NONE = 0
    const val CIRCLE = 1
    const val CIRCLE_BORDER = 2

    const val ROUNDED_BORDER = 3

    const val ROUNDED_CENTER_CROP = 4
    const val ROUNDED = 5

    const val BLUR = 6
    const val ROUNDED_BLUR = 7

    /**
     * Clear the view.
     *
     * @param context [Activity], [Fragment], [View], [Context]
     * @param view    The destination view.
     */
    fun clear(context: Any?, view: ImageView?) {
        // A null view, or a context with no request manager, makes this a no-op.
        if (view != null) {
            val requestManager =
                getRequestManager(context) ?: return
            requestManager.clear(view)
        }
    }

    /**
     * Construct the RequestOptions for the image.
     *
     * @param transformations       Extra transformations to apply.
     * @param transformType         The transformation to perform on the image.
     * @param radius                The corner radius.
     * @param borderWidth           The border's width for round_border and circle_border.
     * @param borderColorID         The border's color for round_border and circle_border.
     * @param cornerType            The corners which will perform rounding.
     * @param blurRadius            The blur's radius for blur.
     * @param blurSampling          The blur's sampling for blur.
     * @param placeholderResId      Resource ID of a drawable to display while loading.
     * @param errorResId            Resource ID of a drawable to display when a load fails.
     * @param skipMemoryCache       Whether or not to skip the memory cache.
     * @param overrideWidth         The target width.
     * @param overrideHeight        The target height.
     * @return [BaseRequestOptions]
     */
    @SuppressLint("CheckResult")
    private fun buildRequestOptions(
        transformations: ArrayList<Transformation<Bitmap>> ?= null,
        transformType: Int = NONE,
        radius: Int = DimensionUtil.getDimensionPixelSize(R.dimen.dp_10),
        borderWidth: Float = 0.0f,
        @ColorRes borderColorID: Int = R.color.color_f4f4f4,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
        blurRadius: Int = 25,
        blurSampling: Int = 1,
        @DrawableRes placeholderResId: Int = 0,
        @DrawableRes errorResId: Int = R.drawable.base_loading_default,
        skipMemoryCache: Boolean = false,
        overrideWidth: Int? = null,
        overrideHeight: Int? = null,
    ): BaseRequestOptions<*> {
        val options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        options.skipMemoryCache(skipMemoryCache)

        options.error(errorResId)

        // Zero means no placeholder, so the option is left untouched.
        if (placeholderResId != 0) {
            options.placeholder(placeholderResId)
        }

        // With no type and no extra transformations, the options get no transformation at all.
        if (transformType != NONE || transformations?.isNotEmpty() == true) {
            val transformation = buildTransformations(
                transformations = transformations,
                transformType,
                radius,
                borderWidth,
                borderColorID,
                cornerType,
                blurRadius,
                blurSampling,
            )
            // buildTransformations returns null only when its list ended up empty.
            transformation?.let { options.transform(it) }

        }

        // Override applies only when both sizes are set. load defaults overrideHeight to
        // overrideWidth, so passing only a width gives a square target.
        return if (overrideWidth != null && overrideHeight != null) {
            options.override(overrideWidth, overrideHeight)
        } else {
            options
        }
    }

    /***
     * Build the transformation operator group on the glide request.
     *
     * @param transformations   Extra transformations to apply; the selected ones are added to it.
     * @param transformType     The transformation to perform on the image. Options: [CIRCLE],[CIRCLE_BORDER],[ROUNDED_BORDER] ,[ROUNDED_CENTER_CROP],[ROUNDED],[BLUR],[ROUNDED_BLUR]
     * @param radius            The corner radius.
     * @param borderWidth       The border's width for round_border and circle_border.
     * @param borderColorID     The border's color for round_border and circle_border.
     * @param cornerType        The corners which will perform rounding.
     * @param blurRadius        The blur's radius for blur.
     * @param blurSampling      The blur's sampling for blur.
     * @return [MultiTransformation] or null when no operator selected.
     */
    private fun buildTransformations(
        transformations: ArrayList<Transformation<Bitmap>> ?= null,
        transformType: Int = NONE,
        radius: Int = DimensionUtil.getDimensionPixelSize(R.dimen.dp_10),
        borderWidth: Float = 0.0f,
        @ColorRes borderColorID: Int = R.color.color_f4f4f4,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
        blurRadius: Int = 25,
        blurSampling: Int = 1,
    ): MultiTransformation<Bitmap>? {
        // The caller's list is appended to in place, not copied. Extra transformations therefore
        // come before the ones chosen here, and MultiTransformation applies them in list order.
        val transformationList = transformations ?: ArrayList()
        // An unknown type adds nothing, leaving only the caller's extras.
        when (transformType) {
            CIRCLE -> transformationList.add(CircleCrop())

            // The border transform comes after the first step in the list, so the stroke is drawn
            // on its output.
            CIRCLE_BORDER -> {
                transformationList.add(CircleCrop())
                transformationList.add(
                    GlideCircleBorderTransform(
                        borderWidth,
                        ContextCompat.getColor(BaseApp.getAppContext(), borderColorID)
                    )
                )
            }

            ROUNDED_BORDER -> {
                transformationList.add(CenterCrop())
                transformationList.add(
                    GlideRoundedBorderTransform(
                        borderWidth,
                        ContextCompat.getColor(BaseApp.getAppContext(), borderColorID),
                        radius
                    )
                )
            }

            ROUNDED_CENTER_CROP -> {
                transformationList.add(CenterCrop())
                transformationList.add(
                    RoundedCornersTransformation(radius, 0, cornerType)
                )
            }

            // Unlike ROUNDED_CENTER_CROP, nothing runs before the rounding here.
            ROUNDED -> transformationList.add(
                RoundedCornersTransformation(radius, 0, cornerType)
            )

            BLUR -> transformationList.add(BlurTransformation(blurRadius, blurSampling))

            // Order matters: corners are rounded before the blur is applied.
            ROUNDED_BLUR -> {
                transformationList.add(CenterCrop())
                transformationList.add(RoundedCornersTransformation(radius, 0, cornerType))
                transformationList.add(BlurTransformation(blurRadius, blurSampling))
            }
        }

        // Null tells buildRequestOptions to leave the transformation unset.
        return if (transformationList.size > 0) {
            MultiTransformation(transformationList)
        } else {
            null
        }
    }

    /**
     * Get the RequestManager for glide according the context.
     *
     * @param context [Activity], [Fragment], [View], [Context]
     * @return [RequestManager]
     */
    private fun getRequestManager(context: Any?): RequestManager? {
        // FragmentActivity is tested before Activity, and View before Context, so the most
        // specific Glide.with overload is used. Smart casts pick the overload in each branch.
        return if (context is FragmentActivity) {
            Glide.with(context)
        } else if (context is Fragment) {
            Glide.with(context)
        } else if (context is Activity) {
            Glide.with(context)
        } else if (context is View) {
            Glide.with(context)
        } else if (context is Context) {
            Glide.with(context)
        } else {
            // Any other type, including null, gives no manager, and every public call then does
            // nothing.
            null
        }
    }

    /**
     *  Load the image.
     * @param context [Activity], [Fragment], [View], [Context]
     * @param model - String of the network address; File of the local path; Uri which includes either Asset Uri, Content Uri, File Uri or Resource Uri; Resource ID which is integer.
     * @param view The destination view.
     * @param transformType The transformation to perform on the image. Options: [CIRCLE],[CIRCLE_BORDER],[ROUNDED_BORDER] ,[ROUNDED_CENTER_CROP],[ROUNDED],[BLUR],[ROUNDED_BLUR]
     * @param radius The corner radius.
     * @param borderWidth The border's width for round_border and circle_border.
     * @param borderColorID The border's color for round_border and circle_border.
     * @param cornerType The corners which will perform rounding.
     * @param blurRadius The blur's radius for blur.
     * @param blurSampling The blur's sampling for blur.
     * @param placeholderResId Resource ID of a drawable to display while loading.
     * @param errorResId Resource ID of a drawable to display when a load fails.
     * @param skipMemoryCache Whether or not to skip the memory cache.
     * @param overrideWidth The target width.
     * @param overrideHeight The target height.
     * @param transformations Extra transformations to apply.
     * @param onSuccess Triggered when a Resource is successfully loaded, even if it was previously cached.
     * @param onFailure Triggered when the load fails.
     */
    @JvmOverloads
    fun load(
        context: Any?,
        model: Any?,
        view: ImageView?,
        @TransformType transformType: Int = NONE,
        radius: Int = DimensionUtil.getDimensionPixelSize(R.dimen.dp_10),
        borderWidth: Float = 0.0f,
        @ColorRes borderColorID: Int = R.color.color_f4f4f4,
        cornerType: RoundedCornersTransformation.CornerType = RoundedCornersTransformation.CornerType.ALL,
        @IntRange(from = 1, to = 25) blurRadius: Int = 10,
        blurSampling: Int = 1,
        @DrawableRes placeholderResId: Int = 0,
        @DrawableRes errorResId: Int = R.drawable.base_loading_default,
        skipMemoryCache: Boolean = false,
        overrideWidth: Int? = null,
        overrideHeight: Int? = overrideWidth,
        transformations: ArrayList<Transformation<Bitmap>>? = null,
        onSuccess: ((Drawable, Any, Target<Drawable>?, DataSource, Boolean) -> Unit)? = null,
        onFailure: ((GlideException?, Any?, Target<Drawable>, Boolean) -> Unit)? = null
    ) {
        var model = model

        // Types outside this list are replaced by null, so the request goes ahead with a null
        // model.
        if ((model !is String
                    && model !is Int
                    && model !is ByteArray
                    && model !is GlideUrl
                    && model !is Bitmap
                    && model !is Drawable
                    && model !is File
                    && model !is URL
                    && model !is Uri)
        ) {
            model = null
        }

        // The whole chain is null-safe: an unsupported context leaves builder null and nothing is
        // loaded.
        var builder: RequestBuilder<Drawable>? =
            getRequestManager(context)?.load(model)
                ?.apply(
                    buildRequestOptions(
                        transformations,
                        transformType,
                        radius,
                        borderWidth,
                        borderColorID,
                        cornerType,
                        blurRadius,
                        blurSampling,
                        placeholderResId,
                        errorResId,
                        skipMemoryCache,
                        overrideWidth,
                        overrideHeight
                    )
                )
                ?.transition(DrawableTransitionOptions.withCrossFade())
                ?.listener(object : RequestListener<Drawable> {
                    // The callbacks only observe the result; they cannot change how the failure is
                    // handled.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (onFailure != null) {
                            onFailure.invoke(e, model, target, isFirstResource)
                        }
                        // Returning false lets Glide carry on with its default failure handling on
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (onSuccess != null) {
                            onSuccess.invoke(resource, model, target, dataSource, isFirstResource)
                        }
                        // Returning false lets Glide still set the resource on the target after
                        // onSuccess runs.
                        return false
                    }
                })

        // Without a view the builder is never passed to into, so no load starts and no callback
        // fires.
        if (view != null) {
            builder?.into(view)
        }
    }

    /**
     * Pause the requests of the RequestManager for the given context.
     */
    fun pauseRequests(context: Any?) {
        getRequestManager(context)?.pauseRequests()
    }

    /**
     * Resume the requests of the RequestManager for the given context.
     */
    fun resumeRequests(context: Any?) {
        getRequestManager(context)?.resumeRequests()
    }
}
