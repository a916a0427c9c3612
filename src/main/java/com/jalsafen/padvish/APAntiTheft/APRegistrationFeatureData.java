/*
 * Holds one registration card's data: a drawable resource id, expiry text and a title, which
 * APRegisterRecyclerViewAdapter reads when binding, plus a feature tag that the adapter does not
 * read.
 */
package com.jalsafen.padvish.APAntiTheft;

public class APRegistrationFeatureData {
    int img;
    String expireTime;
    String title;
    String padvishFeature;

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setPadvishFeature(String padvishFeature) {
        this.padvishFeature = padvishFeature;
    }

    public int getImg() {
        return img;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getPadvishFeature() {
        return padvishFeature;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
