/*
 * Static helpers that build, attach and restyle Android views in code. Views are attached to a
 * FrameLayout or LinearLayout parent with fresh match-parent or wrap-content params from the
 * params factories below. Layouts and drawables come from the plugin package's resources held by
 * ZenroTorManager, not from the Context. Contract checks go through Check.d, so they fire only
 * when debug checks are enabled; otherwise the helpers carry on or return their input. The color
 * helpers catch parse failures and leave the view as it was.
 */
package com.zenrotor.sdkcore.ui.floatview.util.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.ui.floatview.util.DisplayUtil;
import com.zenrotor.sdkcore.ui.floatview.util.base.Check;

import java.lang.reflect.Field;

public class ViewHelper {
	public static final long FRAME_DURATION = 16;
	/**
	 * These values equal LinearLayout.HORIZONTAL and LinearLayout.VERTICAL, so they can be passed
	 * as the orientation argument of the linearLayout helpers.
	 */
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Slots follow getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. Because
	 * setCompoundDrawables sets all four slots, the other three are cleared. Any other index
	 * leaves the view untouched.
	 */
	private static TextView applyCompoundDrawable(TextView textView, Drawable drawable, int idx) {
		switch (idx) {
		case 0:
			textView.setCompoundDrawables(drawable, null, null, null);

			break;
		case 1:
			textView.setCompoundDrawables(null, drawable, null, null);

			break;
		case 2:
			textView.setCompoundDrawables(null, null, drawable, null);
			break;
		case 3:
			textView.setCompoundDrawables(null, null, null, drawable);
			break;
		}

		return textView;
	}

	public static View addMatchParentView(ViewGroup group, View pageView) {
		addMatchParentViews(group, pageView);

		return pageView;
	}

	/**
	 * Each child gets its own new params object. The parent-null check catches views that are
	 * already attached, which addView would reject with an exception.
	 */
	public static void addMatchParentViews(ViewGroup group, View... pageViews) {
		Check.d(pageViews != null);

		if (group instanceof FrameLayout) {
			for (View pageView : pageViews) {
				Check.d(pageView.getParent() == null);

				group.addView(pageView, frameParamsMatchParent());
			}
		} else if (group instanceof LinearLayout) {
			for (View pageView : pageViews) {
				Check.d(pageView.getParent() == null);

				group.addView(pageView, linearParamsMatchParent());
			}
		} else {
			// Any other ViewGroup, RelativeLayout included, gets no children; only a debug build
			// reports this.
			Check.d(false, "not support yet");
		}
	}

	public static View addWrapContentView(ViewGroup group, View pageview) {
		addWrapContentViews(group, pageview);

		return pageview;
	}

	public static void addWrapContentViews(ViewGroup group, View... pageviews) {
		Check.d(pageviews != null);

		if (group instanceof FrameLayout) {
			for (View pageview : pageviews) {
				Check.d(pageview.getParent() == null);

				group.addView(pageview, frameParamsWrapContent());
			}
		} else if (group instanceof LinearLayout) {
			for (View pageview : pageviews) {
				Check.d(pageview.getParent() == null);

				group.addView(pageview, linearParamsWrapContent());
			}
		} else {
			Check.d(false, "not support yet");
		}
	}

	/**
	 * Resizes the compound drawable in slot idx to width by height and sets it again so the
	 * TextView uses the new bounds. idx must be 0 to 3. Reapplying through applyCompoundDrawable
	 * empties the other three slots. An empty slot leaves the view unchanged.
	 */
	public static TextView correctCompoundIcon(TextView target, int idx, int width, int height) {
		Check.d((target != null) && (width > 0) && (height > 0));

		Drawable[] cds = target.getCompoundDrawables();

		Check.d((cds != null) && (cds.length == 4));

		if ((cds != null) && (cds[idx] != null)) {
			Drawable drawable = cds[idx];

			drawable.setBounds(0, 0, width, height);

			applyCompoundDrawable(target, drawable, idx);
		}

		return target;
	}

	/**
	 * Returns the view's existing params if it has any. Otherwise it assigns wrap-content params
	 * matching the parent's type, so later casts such as MarginLayoutParams succeed. It returns
	 * null when the target or its parent is null. For an unsupported parent type it returns
	 * whatever the view still holds.
	 */
	public static ViewGroup.LayoutParams ensureLayoutParams(View target) {
		if (target == null) {
			Check.d(false);

			return null;
		}

		ViewGroup parent = (ViewGroup) target.getParent();

		if (target.getLayoutParams() != null) {
			return target.getLayoutParams();
		}

		if (parent == null) {
			Check.d(false);

			return null;
		}

		if (parent instanceof FrameLayout) {
			target.setLayoutParams(frameParamsWrapContent());
		} else if (parent instanceof LinearLayout) {
			target.setLayoutParams(linearParamsWrapContent());
		} else if (parent instanceof RelativeLayout) {
			target.setLayoutParams(relativeParamsWrapContent());
		} else {
			Check.d(false, "No implement yet.");
		}

		return target.getLayoutParams();
	}

	public static FrameLayout frameLayoutMatchParent(Context context, ViewGroup parent) {
		FrameLayout newLayout = new FrameLayout(context);

		addMatchParentViews(parent, newLayout);

		return newLayout;
	}

	public static FrameLayout.LayoutParams frameLayoutParams(int width, int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

		return params;
	}

	/**
	 * Creates a FrameLayout and attaches it to parent at wrap-content size; it is attached only
	 * when parent is a FrameLayout or LinearLayout.
	 */
	public static FrameLayout frameLayoutWrapContent(Context context, ViewGroup parent) {
		FrameLayout newLayout = new FrameLayout(context);

		addWrapContentViews(parent, newLayout);

		return newLayout;
	}

	/**
	 * Width comes from DisplayUtil.getDialogWidth() and height wraps content; gravity centers the
	 * child in its FrameLayout parent.
	 */
	public static FrameLayout.LayoutParams frameParamsDialogContent() {
		FrameLayout.LayoutParams params = frameLayoutParams(DisplayUtil.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;

		return params;
	}

	public static FrameLayout.LayoutParams frameParamsMatchParent() {
		return frameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static FrameLayout.LayoutParams frameParamsMessageDialogContent() {
		FrameLayout.LayoutParams params = frameLayoutParams(DisplayUtil.getMessageDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER;

		return params;
	}

	public static FrameLayout.LayoutParams frameParamsWrapContent() {
		return frameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	/**
	 * rid is resolved against the plugin package's Resources, so it must be an id from that
	 * package.
	 */
	public static Drawable getDrawable(int rid){
		return ZenroTorManager.getInstance().getDLPluginPackage().resources.getDrawable(rid);
	}
	/**
	 * Inflates with a null root, so the root element's XML layout params are dropped and must be
	 * set when the view is added. The parser is closed in finally even if inflation throws.
	 */
	public static View getViewById(Context context,int rid){
		//解析xml布局
		XmlResourceParser parser = ZenroTorManager.getInstance().getDLPluginPackage().resources.getLayout(rid);
		try {
			return LayoutInflater.from(context).inflate(parser,null);
		} finally {
			parser.close();
		}
	}
	/**
	 * The current text is read through toString(), so existing spans are lost before the string is
	 * parsed as HTML. Empty text is left as is.
	 */
	public static TextView htmlToText(TextView textView) {
		CharSequence sequence = textView.getText();

		String str = sequence.toString();

		if (!TextUtils.isEmpty(str)) {
			sequence = Html.fromHtml(str);

			textView.setText(sequence);
		}

		return textView;
	}

	/**
	 * Climbs getParent() from childView until it reaches ancestorView or a parent that is not a
	 * ViewGroup. For example, with A holding B holding C, isAncestor(A, C) steps from C to B; B's
	 * parent is A, so it returns true. A detached chain ends at null and returns false.
	 */
	public static boolean isAncestor(View ancestorView, View childView) {
		// 本身不应认为是自己的祖先
		if (ancestorView == childView) {
			return false;
		}

		if ((childView == null) || (ancestorView == null)) {
			Check.d(false, "child or ancestorView cannot be null.");

			return false;
		}

		View current = childView;
		ViewGroup currentParent;

		// 最终，要么到达根节点，要么Null
		while (true) {
			ViewParent parent = current.getParent();
			currentParent = (parent instanceof ViewGroup) ? (ViewGroup) parent : null;

			if ((currentParent == null) || (currentParent == ancestorView)) {
				break;
			}

			current = currentParent;
		}

		return currentParent != null;
	}

	public static LinearLayout linearLayoutMatchParent(Context context, ViewGroup parent, int orientation) {
		return linearLayoutMatchParent(new LinearLayout(context), parent, orientation);
	}

	public static LinearLayout.LayoutParams linearLayoutParams(int gravity) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		params.gravity = gravity;

		return params;
	}

	public static LinearLayout linearLayoutWrapContent(Context context, ViewGroup parent, int orientation) {
		return linearLayoutWrapContent(new LinearLayout(context), parent, orientation);
	}

	public static LinearLayout.LayoutParams linearParamsMatchParent() {
		return linearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static LinearLayout.LayoutParams linearParamsWrapContent() {
		return linearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams relativeParamsWrapContent() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Puts source at target's index in the same parent and gives it target's layout params, so
	 * source takes the same place and size. Removing target before adding source keeps idx valid.
	 * With a null argument it returns source unchanged. source must have no parent, or addView
	 * throws.
	 */
	public static View replaceBy(View target, View source) {
		Check.d((target != null) && (source != null));

		if ((target == null) || (source == null)) {
			return source;
		}

		ViewGroup parent = (ViewGroup) target.getParent();

		Check.d(parent != null, "target必须是已经添加进父view的视图");

		ViewGroup.LayoutParams oldParams = target.getLayoutParams();
		int idx = parent.indexOfChild(target);

		parent.removeViewAt(idx);

		if (oldParams != null) {
			source.setLayoutParams(oldParams);
		}

		parent.addView(source, idx);

		return source;
	}

	public static ListView replaceListViewScrollDrawable(ListView listView, Drawable scrollDrawable) {
		try {
			// Replace the vertical scrollbar thumb through reflection
			Field scrollCacheField = View.class.getDeclaredField("mScrollCache");
			scrollCacheField.setAccessible(true);
			Object scrollCache = scrollCacheField.get(listView);

			Field scrollBarField = scrollCacheField.getType().getDeclaredField("scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBar = scrollBarField.get(scrollCache);

			Field thumbField = scrollBarField.getType().getDeclaredField("mVerticalThumb");
			thumbField.setAccessible(true);

			thumbField.set(scrollBar, scrollDrawable);
		} catch (Exception e) {
			Check.d(false);
		}

		return listView;
	}

	/**
	 * View.setBackground exists only from JELLY_BEAN; older levels fall back to
	 * setBackgroundDrawable, and the lint suppression covers the newer call.
	 */
	@SuppressLint("NewApi")
	public static View setBackground(View view, Drawable drawable) {
		Check.d(view != null);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}

		return view;
	}

	@SuppressLint("NewApi")
	public static View setBackgroundButKeepPadding(View view, Drawable drawable) {
		Check.d(view != null);

		// The padding is saved first because a background drawable with its own padding, such as a
		// nine-patch, replaces the view's padding. Restoring it afterwards keeps the content in
		// place.
		int paddingLeft = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		int paddingBottom = view.getPaddingBottom();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}

		view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		return view;
	}

	/**
	 * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a name like "red". An
	 * unknown string throws, and the catch leaves the old background.
	 */
	public static View setBackgroundColor(View view, String colorString) {
		Check.d(view != null);
		Check.d(!TextUtils.isEmpty(colorString));

		try {
			view.setBackgroundColor(Color.parseColor(colorString));
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return view;
	}
	public static void setBackgroundDrawable(View view, int rid){
		view.setBackgroundDrawable(ZenroTorManager.getInstance().getDLPluginPackage().resources.getDrawable(rid));
	}
	public static TextView setHintTextColor(TextView view, String colorString) {
		Check.d((view != null) && (!TextUtils.isEmpty(colorString)));

		try {
			view.setHintTextColor(Color.parseColor(colorString));
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return view;
	}

	public static void setImageViewDrawable(ImageView imageView, int rid) {
		imageView.setImageDrawable(ZenroTorManager.getInstance().getDLPluginPackage().resources.getDrawable(rid));
	}

	/**
	 * Only MarginLayoutParams get new margins, and requestLayout applies them. Views with no
	 * params or with plain LayoutParams are left unchanged.
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			p.setMargins(left, top, right, bottom);
			view.requestLayout();
		}
	}

	public static TextView setTextColor(TextView view, String colorString) {
		Check.d((view != null) && (colorString != null) && (colorString.length() > 0));

		try {
			view.setTextColor(Color.parseColor(colorString));
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return view;
	}

	public static LinearLayout linearLayoutMatchParent(LinearLayout linearLayout, ViewGroup parent, int orientation) {
		addMatchParentViews(parent, linearLayout);
		linearLayout.setOrientation(orientation);

		return linearLayout;
	}

	public static LinearLayout linearLayoutWrapContent(LinearLayout linearLayout, ViewGroup parent, int orientation) {
		addWrapContentViews(parent, linearLayout);
		linearLayout.setOrientation(orientation);

		return linearLayout;
	}

	public static LinearLayout.LayoutParams linearLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Resizes only the first non-null compound drawable in left, top, right, bottom order and then
	 * stops. For example, with icons at top and bottom, only the top one is resized, and
	 * reapplying it clears the bottom slot.
	 */
	public static TextView correctCompoundIcon(TextView target, int width, int height) {
		Check.d((target != null) && (width > 0) && (height > 0));

		Drawable[] cds = target.getCompoundDrawables();

		Check.d((cds != null) && (cds.length == 4));

		if (cds != null) {
			for (int idx = 0; idx < cds.length; ++idx) {
				Drawable drawable = cds[idx];

				if (drawable == null) {
					continue;
				}

				drawable.setBounds(0, 0, width, height);

				applyCompoundDrawable(target, drawable, idx);

				break;
			}
		}

		return target;
	}

}
