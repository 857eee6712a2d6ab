// Stand-in (com.kwai.breakpad, served by no registry): reports the saved java crash records.
package com.kwai.breakpad;

import com.kwai.breakpad.message.JavaExceptionMessage;

public final class JavaExceptionReporter extends ExceptionReporter {
    @Override
    Class<JavaExceptionMessage> messageType() {
        return JavaExceptionMessage.class;
    }
}
