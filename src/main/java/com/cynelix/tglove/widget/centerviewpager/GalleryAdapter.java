package com.cynelix.tglove.widget.centerviewpager;

/**
 * Only declared as a field type (StarInfoFragment), never used.
 */
public class GalleryAdapter {
}
