/*
 * Fluent builder that collects the settings for a floating menu on an Activity and hands itself to
 * LwFloatMenu, which reads them back through the getters. Each setter returns this, so calls can
 * be chained before build.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;

public class LwFloatMenuBuilder {
    private Activity mActivity;
    /**
     * Defaults apply when no setter is called: no logo rotation, centerInLogo on, and viewAlpha
     * 1.0 below.
     */
    private boolean rotateLogo = false ;
    private boolean centerInLogo = true ;
    private int millisInFuture = 3;
    /**
     * logoRes has no default and stays 0 until setLogoRes is called; the other ints start at the
     * values shown.
     */
    private int logoRes , hideLogoSize = 0 ,  logoWdith = 46 , defPositionShow = 1 , defOffsetY = 70 ;
    private float viewAlpha = 1.0f ;

    public LwFloatMenuBuilder(Activity activity){
        this.mActivity = activity ;
    }

    /**
     * Each call creates a new LwFloatMenu from the builder as it stands at that moment.
     */
    public LwFloatMenu build(){
        return new LwFloatMenu(this);
    }

    public int getDefOffsetY() {
        return defOffsetY;
    }

    public int getDefPositionShow() {
        return defPositionShow;
    }

    public int getHideLogoSize() {
        return hideLogoSize;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public int getLogoWdith() {
        return logoWdith;
    }

    public int getMillisInFuture() {
        return millisInFuture;
    }

    public float getViewAlpha() {
        return viewAlpha;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public boolean isCenterInLogo() {
        return centerInLogo;
    }

    public boolean isRotateLogo() {
        return rotateLogo;
    }

    public LwFloatMenuBuilder setCenterInLogo(boolean centerInLogo) {
        this.centerInLogo = centerInLogo;
        return this;
    }

    public LwFloatMenuBuilder setDefOffsetY(int defOffsetY) {
        this.defOffsetY = defOffsetY;
        return this;
    }

    public LwFloatMenuBuilder setDefPositionShow(int defPositionShow) {
        this.defPositionShow = defPositionShow;
        return this;
    }

    public LwFloatMenuBuilder setHideLogoSize(int hideLogoSize) {
        this.hideLogoSize = hideLogoSize;
        return this;
    }

    public LwFloatMenuBuilder setLogoRes(int logoRes) {
        this.logoRes = logoRes;
        return this;
    }

    public LwFloatMenuBuilder setLogoWdith(int logoWdith) {
        this.logoWdith = logoWdith;
        return this;
    }

    public LwFloatMenuBuilder setMillisInFuture(int millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public LwFloatMenuBuilder setRotateLogo(boolean rotateLogo) {
        this.rotateLogo = rotateLogo;
        return this;
    }

    /**
     * Stored as given, with no range check.
     */
    public LwFloatMenuBuilder setViewAlpha(float viewAlpha) {
        this.viewAlpha = viewAlpha;
        return this;
    }
}
