/*
 * View helpers for visibility, for padding and margins given as dimension resources, and for
 * spacer dividers. hide uses GONE, so hidden views give up their layout space, and setVisible
 * switches between show and hide. Dimension values are resolved to pixels and truncated to whole
 * pixels.
 */
package sk.fenlevel.toolsforgmail.extensions

import android.support.annotation.DimenRes
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import sk.fenlevel.toolsforgmail.R

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.setPaddingDimen(@DimenRes dimen: Int) {
    // getDimension returns pixels as a float, and toInt truncates, so 7.5 becomes 7.
    val toPixels = context.resources.getDimension(dimen).toInt()
    setPadding(toPixels, toPixels, toPixels, toPixels)
}

/**
 * Any side left out is set to grid_0, which overwrites an existing margin on that side.
 */
fun View.setMarginsDimen(
    @DimenRes top: Int = R.dimen.grid_0,
    @DimenRes bottom: Int = R.dimen.grid_0,
    @DimenRes left: Int = R.dimen.grid_0,
    @DimenRes right: Int = R.dimen.grid_0
) {
    val toTop = context.resources.getDimension(top).toInt()
    val toBottom = context.resources.getDimension(bottom).toInt()
    val toLeft = context.resources.getDimension(left).toInt()
    val toRight = context.resources.getDimension(right).toInt()
    // Throws if the view's layout params are not MarginLayoutParams.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(toLeft, toTop, toRight, toBottom)
    // Assigning the params back requests a new layout, so the margins take effect.
    layoutParams = params
}

fun View.setVisible(value: Boolean) {
    if (value) show() else hide()
}

fun LinearLayout.addDivider(@DimenRes height: Int = R.dimen.grid_2) {
    // A plain View has no background, so the divider is blank space of full width.
    addView(View(context),
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimension(height).toInt()))
}

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * INVISIBLE and GONE both count as not visible.
 */
fun View.isVisible() = visibility == View.VISIBLE
