package com.ixdatia.zenvozo.free;

import com.solletix.main.SolleTixActivity;

/**
 * This class adds nothing; all behaviour is inherited from SolleTixActivity.
 */
public class ZenvoZoActivity extends SolleTixActivity {
}
