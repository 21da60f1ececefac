package com.gallebex.dxd.presenter;

/**
 * The video page's helper for a trend's requests: the page keeps a field of it and does not use
 * it yet.
 */
public class DynamicHelper {
}
