/*
 * Runs one of two background jobs through a single Callable, chosen by kind. Kind 0 runs a wrapped
 * callable, stores its result into field a of the first object and then releases the latch kept in
 * that object's field b. Any other kind deletes a search term through the DAO passed as second.
 */
package app.actions;

import androidx.appcompat.widget.l_2;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlinsupport.Intrinsics;
import kotlincore.EmptyObject;
import searchhistory.SearchDao;
import searchhistory.SearchItem;

public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The kind code sits between the two payload objects in the parameter list, unlike the field
     * order.
     */
    public BackgroundTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                l_2 l2 = (l_2)first;
                Callable<Object> callable = (Callable<Object>)second;
                Intrinsics.checkNotNullParameter(l2, "this$0");
                Intrinsics.checkNotNullParameter(callable, "$callable");
                try {
                    l2.a = callable.call();
                    return null;
                }
                finally {
                    final CountDownLatch b = (CountDownLatch)l2.b;
                    if (b != null) {
                        b.countDown();
                    }
                }
            }
            default: {
                final SearchItem searchItem = (SearchItem)first;
                final SearchDao searchDao = (SearchDao)second;
                Intrinsics.checkNotNullParameter(searchItem, "$item");
                Intrinsics.checkNotNullParameter(searchDao, "$searchDao");
                // Deletes by the item's term, not by passing the item itself.
                searchDao.delete(searchItem.term);
                return EmptyObject.INSTANCE;
            }
        }
    }
}
