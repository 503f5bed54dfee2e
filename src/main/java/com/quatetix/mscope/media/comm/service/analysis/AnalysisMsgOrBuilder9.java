package com.quatetix.mscope.media.comm.service.analysis;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AnalysisMsgOrBuilder9 extends MessageLiteOrBuilder {
}
