/*
 * Updates a list row's permission count text on every frame of a value animation, so the number
 * shown follows the animator's current value. Each frame, the value passes through
 * NumberFormatUtils.ConvertNumberEngToPer and is formatted into the txt_number_of_permissions
 * string resource from the adapter's context.
 */
package app.jalberex.listeners.adapter;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.animation.ValueAnimator;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.jalberex.adapter.APAdapterApplicationsList;

public final class PermissionCountAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

	// outer instance reference
	public final APAdapterApplicationsList adapter;

	// method parameter
	public final APAdapterApplicationsList.ViewHolder viewHolder;

//****************************** constructor
	public PermissionCountAnimatorListener(final APAdapterApplicationsList adapter, final APAdapterApplicationsList.ViewHolder viewHolder){
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

//****************************** callback
	@Override
	public final void onAnimationUpdate(final ValueAnimator valueAnimator){

		// toString accepts any animated value type. A float animator would show a decimal, for
		// example 3.0, while an int animator shows 3.
		final String num = valueAnimator.getAnimatedValue().toString();
		this.viewHolder.numberPermission.setText(String.format(this.adapter.context.getResources().getString(R.string.txt_number_of_permissions), NumberFormatUtils.ConvertNumberEngToPer(num)));
	}
}
