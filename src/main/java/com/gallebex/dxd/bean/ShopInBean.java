package com.gallebex.dxd.bean;

/**
 * The shop-in details held by AMTApplication while they are filled in.
 */
public class ShopInBean {
}
