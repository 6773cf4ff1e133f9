/*
 * Holds three int constants, all above every R$string value, in an uninstantiable final class.
 */
package com.dalneRen;

public final class R$xml {
    public static final int bd_file_paths = 0x7f140000;
    public static final int gdt_file_path = 0x7f140002;
    public static final int ksad_file_paths = 0x7f140003;

    private R$xml() {
    }
}
