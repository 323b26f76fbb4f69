// Stand-in for an obfuscated listener interface (com.android.mms.f.j) of the MMS library bundled
// with the original app; no registry serves it. MmsSmsListActivity implements it without
// defining any of its methods, so it declares none.
package com.android.mms.f;

public interface j {
}
