package com.ralnolor.home.support.imagepreview;

/**
 * Indicator choices for the preview pager: a row of dots or a page counter.
 */
public class PreviewOptions {

    public enum IndicatorStyle {
        Dot, Number
    }
}
