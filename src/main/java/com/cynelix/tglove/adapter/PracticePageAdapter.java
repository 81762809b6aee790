package com.cynelix.tglove.adapter;

/**
 * Only declared as a field type (TabDayCircleFragment), never used.
 */
public class PracticePageAdapter {
}
