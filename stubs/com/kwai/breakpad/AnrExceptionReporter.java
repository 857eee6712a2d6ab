// Stand-in (com.kwai.breakpad, served by no registry): reports the saved ANR records.
package com.kwai.breakpad;

import com.kwai.breakpad.message.ExceptionMessage;

public final class AnrExceptionReporter extends ExceptionReporter {
    @Override
    Class<ExceptionMessage> messageType() {
        return ExceptionMessage.class;
    }
}
