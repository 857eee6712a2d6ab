// Stand-in (com.kwai.breakpad, served by no registry): reports the saved native crash records.
package com.kwai.breakpad;

import com.kwai.breakpad.message.ExceptionMessage;

public final class NativeExceptionReporter extends ExceptionReporter {
    @Override
    Class<ExceptionMessage> messageType() {
        return ExceptionMessage.class;
    }
}
