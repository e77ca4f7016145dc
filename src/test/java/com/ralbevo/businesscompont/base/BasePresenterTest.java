/*
 * Runs one task through a presenter's doBackground, waits for it, then checks that onDestroy lets
 * the presenter's pool terminate within 5 s.
 */
package com.ralbevo.businesscompont.base;

import static org.junit.Assert.assertTrue;

import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(TvTestRunner.class)
public class BasePresenterTest {

    @Test
    public void theWorkerPoolEndsWithThePresenter() throws InterruptedException {
        BasePresenter presenter = new BasePresenter() {
        };
        final CountDownLatch ran = new CountDownLatch(1);
        presenter.doBackground(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        // Confirms the task ran, so the pool has been used before it is shut down.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        presenter.onDestroy();
        // awaitTermination returns true only once the pool is shut down and its tasks are done.
        assertTrue(presenter.pool.awaitTermination(5, TimeUnit.SECONDS));
    }
}
