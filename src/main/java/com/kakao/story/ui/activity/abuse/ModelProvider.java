/*
 * Supplies a fresh, empty AbuseReportModel each time it is invoked, and its shared INSTANCE is
 * handed to a lazy delegate so that delegate builds the model on first use.
 */
package com.kakao.story.ui.activity.abuse;

import com.kakao.story.data.model.AbuseReportModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ModelProvider extends Lambda<AbuseReportModel> implements Function0<AbuseReportModel> {
    public static final ModelProvider INSTANCE = new ModelProvider();

    public ModelProvider() {
        super(0);
    }

    public final AbuseReportModel invoke() {
        return new AbuseReportModel();
    }
}
