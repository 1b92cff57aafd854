package com.example.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quicksdk.apiadapter.anhuizhuiyou.ChannelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.AppStart;
import standin.StandInRunner;

@RunWith(StandInRunner.class)
public class AppStartsTest {

    @Test
    public void theManifestsApplicationBootsAndTheLauncherResumes() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        Activity activity = AppStart.launch();
        assertEquals(GameActivity.class, activity.getClass());
        assertTrue(activity.isResumed());
    }
}
