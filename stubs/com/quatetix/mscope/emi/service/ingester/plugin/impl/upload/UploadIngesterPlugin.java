/*
 * Stand-in for com.quatetix.mscope.emi.service.ingester.plugin.impl.upload.UploadIngesterPlugin of the
 * maker's scanner and ingester library (emi), which can't be had. The viewer's configuration loads it
 * (parameter "UploadUrl") but puts it in no plugin chain, so it never uploads anything.
 */
package com.quatetix.mscope.emi.service.ingester.plugin.impl.upload;

import actiontrigger.AbstractIngesterPlugin;

/**
 * The plugin that would upload ingested files.
 */
public class UploadIngesterPlugin extends AbstractIngesterPlugin {
}
