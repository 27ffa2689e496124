/*
 * Runs DateUtils.parseDate and then formatDate on four threads at once, 2000 round trips per date,
 * and expects each result to equal its input text exactly.
 */
package com.lanbetra.nepalidateconverter.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilsTest {

    /** Room runs news queries on several threads at once, each parsing with the one formatter. */
    @Test
    public void parsesAndFormatsFromSeveralThreadsAtOnce() throws Exception {
        String[] dates = {"2024-04-13 06:15:00", "2019-12-31 23:59:59", "2081-01-01 00:00:01", "1999-07-04 12:30:45"};
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<?>> runs = new ArrayList<>();
        for (String date : dates) {
            runs.add(pool.submit((Callable<Void>) () -> {
                for (int i = 0; i < 2000; i++) {
                    assertEquals(date, DateUtils.formatDate(DateUtils.parseDate(date)));
                }
                return null;
            }));
        }
        for (Future<?> run : runs) {
            // get rethrows a worker's failed assertion wrapped in ExecutionException, so a wrong
            // round trip on a pool thread fails this test instead of staying inside its Future.
            run.get();
        }
        pool.shutdown();
    }
}
