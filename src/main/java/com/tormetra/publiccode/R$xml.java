/*
 * Holds int ids for three XML resources, each a compile-time constant sharing 0x7f14.
 */
package com.tormetra.publiccode;

public final class R$xml {

    private R$xml() {
    }

    public static final int bd_file_paths = 0x7f140000;
    public static final int gdt_file_path = 0x7f140002;
    public static final int ksad_file_paths = 0x7f140003;
}
