// Stand-in for the BadgeView library (repackaged as cn.tellevel.qysdk.widgets.badgeview): a red
// dot drawn at the chosen corner of the view it is bound to; hide() takes it away.
package cn.tellevel.qysdk.widgets.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 8f;
        float x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.START ? r : getWidth() - r;
        float y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - r : r;
        canvas.drawCircle(x, y, r, paint);
    }
}
