// Stand-in (com.kwai.breakpad, served by no registry): the record of a Java crash.
package com.kwai.breakpad.message;

public class JavaExceptionMessage extends ExceptionMessage {
    private static final long serialVersionUID = 1L;
}
