package com.elrovik.sound.ringtone.animalsoundringtone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubhost.Host;

/** Each test starts as a new user on the stand-in device and stub server. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Host host;

    @Before
    public void startHost() throws IOException {
        host = new Host();
    }

    @After
    public void stopHost() {
        host.stop();
    }
}
