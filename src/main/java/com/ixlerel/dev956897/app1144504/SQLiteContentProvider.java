/*
 * Abstract ContentProvider base whose only state is a per-thread Boolean, null until set.
 */
package com.ixlerel.dev956897.app1144504;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
    private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<>();
}
