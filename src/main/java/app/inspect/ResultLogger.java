/*
 * Adds a ResultItem wrapping the given result data to a section builder, after calling
 * Services.errors.
 */
package app.inspect;

import core.Services;

import item.ResultItem;

import result.ResultData;

import section.SectionBuilder;

public class ResultLogger {
    public static void log(SectionBuilder feedback, ResultData e) {
        Services.errors();
        feedback.addItem(new ResultItem(e));
    }
}
