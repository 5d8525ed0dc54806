/*
 * Plain holder whose five fields mirror the id, tenhinh, linkhinh, youtube and love columns of the
 * DongVat table; it has no logic beyond its getters and setters.
 */
package com.syrara.congthucnauche;

public class HinhAnh {
    private int ID;
    private String tenHinh;
    private String linkHinh;
    private String youtube;
    /**
     * Kept as text; WebViewActivity ticks its checkbox only when the LOVE extra equals "1".
     */
    private String love;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTenHinh() {
        return tenHinh;
    }

    public void setTenHinh(String tenHinh) {
        this.tenHinh = tenHinh;
    }

    public String getLinkHinh() {
        return linkHinh;
    }

    public void setLinkHinh(String linkHinh) {
        this.linkHinh = linkHinh;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }
}
