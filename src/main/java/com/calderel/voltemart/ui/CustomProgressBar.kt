/*
 * Builds and shows a modal loading dialog from the progress_bar layout, with an optional title, a
 * translucent black backdrop and card, and a spinner tinted with colorPrimary. The created Dialog
 * is both returned and kept in the dialog field so the caller can dismiss it later. setColorFilter
 * picks the tinting call that the running API level supports.
 */
package com.calderel.voltemart.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.calderel.voltemart.R

class CustomProgressBar {

    /**
     * Assigned only inside show, so reading it before any show call throws
     * UninitializedPropertyAccessException; each later show replaces it.
     */
    lateinit var dialog: Dialog

    /**
     * Delegates with a null title, which leaves the title text the layout itself defines.
     */
    fun show(context: Context): Dialog {
        return show(context, null)
    }

    @SuppressLint("ResourceAsColor")
    fun show(
        context: Context,
        title: CharSequence? = null
    ): Dialog {
        val inflate = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v: View = inflate.inflate(R.layout.progress_bar, null)
        if (title != null) {
            val titleTxt = v.findViewById<TextView>(R.id.cp_title)
            titleTxt.setText(title)
        }

        val bgView = v.findViewById<ConstraintLayout>(R.id.cp_bg_view)
        // ARGB value: black at alpha 0x60 (96 of 255, about 38% opacity), dimming whatever is
        // behind the dialog.
        bgView.setBackgroundColor(Color.parseColor("#60000000"))

        val cardView = v.findViewById<CardView>(R.id.cp_cardview)
        // Alpha 0x70 (112 of 255) makes the card slightly darker than the backdrop.
        cardView.setCardBackgroundColor(Color.parseColor("#70000000"))

        val progressBar = v.findViewById<ProgressBar>(R.id.cp_pbar)
        val mProgress = progressBar.indeterminateDrawable
        setColorFilter(
            mProgress,
            ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null)
        )

        v.findViewById<TextView>(R.id.cp_title).setTextColor(Color.WHITE)

        dialog = Dialog(context, R.style.CustomProgressBarTheme)
        dialog.setContentView(v)
        dialog.show()

        return dialog
    }

    /**
     * SRC_ATOP keeps the drawable's own alpha shape and replaces its colours with the given
     * colour.
     */
    fun setColorFilter(drawable: Drawable, color: Int) {
        // BlendModeColorFilter exists only from API 29 (Q); older devices use the PorterDuff
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {

            @Suppress("DEPRECATION")
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
