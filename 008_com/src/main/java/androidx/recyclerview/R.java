package androidx.recyclerview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int fastScrollEnabled = 2130903042;

    public static final int fastScrollHorizontalThumbDrawable = 2130903043;

    public static final int fastScrollHorizontalTrackDrawable = 2130903044;

    public static final int fastScrollVerticalThumbDrawable = 2130903045;

    public static final int fastScrollVerticalTrackDrawable = 2130903046;

    public static final int layoutManager = 2130903060;

    public static final int recyclerViewStyle = 2130903069;

    public static final int reverseLayout = 2130903070;

    public static final int spanCount = 2130903072;

    public static final int stackFromEnd = 2130903073;

    private attr() {
    }
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness = 2131034119;

    public static final int fastscroll_margin = 2131034120;

    public static final int fastscroll_minimum_range = 2131034121;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034141;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131034142;

    public static final int item_touch_helper_swipe_escape_velocity = 2131034143;

    private dimen() {
    }
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 2131165344;

    private id() {
    }
  }

  public static final class styleable {
    public static final int[] RecyclerView;

    public static final int RecyclerView_android_clipToPadding = 1;

    public static final int RecyclerView_android_descendantFocusability = 2;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 3;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static final int RecyclerView_layoutManager = 8;

    public static final int RecyclerView_reverseLayout = 9;

    public static final int RecyclerView_spanCount = 10;

    public static final int RecyclerView_stackFromEnd = 11;

    static {
      RecyclerView = new int[] { 16842948, 16842987, 16842993, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903060, 2130903070, 2130903072, 2130903073 };
    }

    private styleable() {
    }
  }
}
