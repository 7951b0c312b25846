// Stand-in for the BadgeView library (repackaged as cn.tellevel.qysdk.widgets.badgeview): a badge
// (red dot with a number) on a view.
package cn.tellevel.qysdk.widgets.badgeview;

public interface Badge {
    Badge setBadgeGravity(int gravity);

    void hide(boolean animate);
}
