/*
 * Keeps one visible view on the login screen. backupViews holds views registered as hidden, and
 * stack holds views in show order. showTop hides every view in either list except the last stack
 * entry, which it makes visible. Adding a view that is already stacked moves it to the top instead
 * of duplicating it. The one shared instance also holds the current activity until clear.
 */
package com.zenrotor.sdkcore.ui.view;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The view stack of the login screen: of the registered views only the top of the stack is
 * visible; adding or showing a view puts it on top, removing one shows the one below.
 */
public class ViewStackManager {
    private static final ViewStackManager instance = new ViewStackManager();

    private final List<View> backupViews = new ArrayList<>();
    private final List<View> stack = new ArrayList<>();
    private Activity activity;

    public static ViewStackManager getInstance() {
        return instance;
    }

    /**
     * True both for an empty stack and for a stack of one view.
     */
    public static boolean isLastView() {
        return instance.stack.size() <= 1;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addBackupView(View view) {
        if (!backupViews.contains(view)) {
            backupViews.add(view);
        }
        view.setVisibility(View.GONE);
    }

    public void addView(View view) {
        // Removing first keeps each view at most once in the stack; with stack [A, B], addView(A)
        // gives [B, A] and shows A.
        stack.remove(view);
        stack.add(view);
        showTop();
    }

    public void showView(View view) {
        addView(view);
    }

    public void removeView(View view) {
        stack.remove(view);
        // The view is hidden here because, once it is out of the stack, showTop no longer sees it
        // unless it is also a backup view.
        view.setVisibility(View.GONE);
        showTop();
    }

    public void removeTopView() {
        if (!stack.isEmpty()) {
            removeView(stack.get(stack.size() - 1));
        }
    }

    public void clear() {
        stack.clear();
        backupViews.clear();
        activity = null;
    }

    private void showTop() {
        // An empty stack leaves top null, so every registered view ends up hidden.
        View top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (View view : backupViews) {
            if (view != top && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
        for (View view : stack) {
            if (view != top && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
        if (top != null) {
            top.setVisibility(View.VISIBLE);
        }
    }
}
