/*
 * Adapts another ACRA ReportSenderFactory so that every sender it creates is wrapped in a
 * ConsentReportSender, while whether the factory is enabled is left to the wrapped factory.
 */
package com.gitlab.dorleria.MjPdfReader.core.crash;

import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

import unnamed.ConsentReportSender;

public final class ConsentReportSenderFactory implements ReportSenderFactory {

    private final ReportSenderFactory delegate;

    public ConsentReportSenderFactory(ReportSenderFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        // The delegate builds the real sender first, and the wrapper receives it as its only
        // argument.
        return new ConsentReportSender(delegate.create(context, config));
    }

    @Override
    public boolean enabled(CoreConfiguration config) {
        return delegate.enabled(config);
    }
}
