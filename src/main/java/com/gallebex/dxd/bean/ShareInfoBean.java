package com.gallebex.dxd.bean;

/**
 * What a share sends: title, intro, link and image.
 */
public class ShareInfoBean {

    public String share_title;
    public String share_intr;
    public String share_url;
    public String share_img;
}
