/*
 * Writer that gathers all output in a StringBuilder, so Writer-based APIs can build a string.
 * close and flush do nothing, so writing still works after close, and the text is read back with
 * toString or getBuilder.
 */
package com.cy.privatespace.util.file;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(final int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    public StringBuilderWriter(final StringBuilder builder) {
        // A null builder falls back to a fresh one, so builder is never null.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    @Override
    public Writer append(final char value) {
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(final CharSequence value) {
        // A null value appends the text "null", as StringBuilder.append does, whereas
        // write(String) below ignores null.
        builder.append(value);
        return this;
    }

    @Override
    public Writer append(final CharSequence value, final int start, final int end) {
        builder.append(value, start, end);
        return this;
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(final String value) {
        if (value != null) {
            builder.append(value);
        }
    }

    @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            builder.append(value, offset, length);
        }
    }

    /**
     * Returns the live builder, not a copy, so later writes show up in it.
     */
    public StringBuilder getBuilder() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

}
