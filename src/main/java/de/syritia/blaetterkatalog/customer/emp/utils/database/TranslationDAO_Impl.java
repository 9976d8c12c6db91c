/*
 * Runs SQL against a `translations` table for the TranslationDAO lookups and the bulk write. Each
 * of the three readers builds a two-argument statement, queries through the shared database
 * object, reads only the first row, and in a finally block closes the cursor and releases the
 * statement. Writes go through one insertion adapter built in the constructor, and they run inside
 * a transaction. Locale is matched with LIKE, so callers pass a pattern, as TranslationDBUtil does
 * by appending "%".
 */
package de.syritia.blaetterkatalog.customer.emp.utils.database;

import android.database.Cursor;

import androidx.k.a.f;
import androidx.room.b.a_2;
import androidx.room.b_2;
import androidx.room.i;
import androidx.room.l;

public final class TranslationDAO_Impl implements TranslationDAO {
    private final i __db;

    /**
     * Created once per DAO; its query text and its bind method must list the five columns in the
     * same order.
     */
    private final b_2<Translation> __insertionAdapterOfTranslation;

    public TranslationDAO_Impl(i __db) {
        this.__db = __db;
        this.__insertionAdapterOfTranslation = new b_2<Translation>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that collides with an existing one on a primary key or
                // unique index replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `translations`(`updated`,`key`,`value`,`locale`,`flags`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(f statement, Translation value) {
                // Positions 2 to 5 check for null and take the one-argument call in that case;
                // updated at position 1 is passed without a check.
                statement.a(1, value.updated);
                if (value.key == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.key);
                }
                if (value.value == null) {
                    statement.a(3);
                } else {
                    statement.a(3, value.value);
                }
                if (value.locale == null) {
                    statement.a(4);
                } else {
                    statement.a(4,
                            value.locale);
                }
                if (value.flags == null) {
                    statement.a(5);
                } else {
                    statement.a(5,
                            value.flags);
                }
            }
        };
    }

    @Override
    public String getKey(String value, String locale) {
        // The locale parameter is a LIKE pattern, so % and _ in it match any text or any single
        // character: "de%" matches both "de" and "de_DE".
        final String _sql = "Select `key` from translations where `value` = ? and `locale`  like ?";
        final l _statement = l.a(_sql, 2);
        // Statement parameters are counted from 1 and follow the two ? marks in order: value
        // first, then locale.
        int _argIndex = 1;
        if (value == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, value);
        }
        _argIndex = 2;
        if (locale == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, locale);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // Only the first row is read, and with no ORDER BY, SQLite decides which row comes
            // first when a pattern matches several locales. No matching row yields null.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when reading the row throws, so the cursor is closed and the statement
            // released on every path.
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public String getValue(String key, String locale) {
        final String _sql = "Select `value` from translations where `key` = ? and `locale`  like ?";
        final l _statement = l.a(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, key);
        }
        _argIndex = 2;
        if (locale == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, locale);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public Translation getTranslation(String key, String locale) {
        final String _sql = "Select * from translations where `key` = ? and `locale`  like ?";
        final l _statement = l.a(_sql, 2);
        int _argIndex = 1;
        if (key == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, key);
        }
        _argIndex = 2;
        if (locale == null) {
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, locale);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are located by name, so the column order that Select * returns does not
            // matter.
            final int _cursorIndexOfUpdated = a_2.a(_cursor, "updated");
            final int _cursorIndexOfKey = a_2.a(_cursor, "key");
            final int _cursorIndexOfValue = a_2.a(_cursor, "value");
            final int _cursorIndexOfLocale = a_2.a(_cursor, "locale");
            final int _cursorIndexOfFlags = a_2.a(_cursor, "flags");
            final Translation _result;
            if (_cursor.moveToFirst()) {
                _result = new Translation();
                _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
                _result.key = _cursor.getString(_cursorIndexOfKey);
                _result.value = _cursor.getString(_cursorIndexOfValue);
                _result.locale = _cursor.getString(_cursorIndexOfLocale);
                _result.flags = _cursor.getString(_cursorIndexOfFlags);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public long[] insertOrReplaceTranslations(Translation... translations) {
        __db.assertNotSuspendingTransaction();
        // Wrapping the batch in one transaction makes it all-or-nothing: if the insert throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls every
        // row back.
        __db.beginTransaction();
        try {
            // Returns one row id per translation, in argument order; an empty argument list yields
            // an empty array.
            long[] _result = __insertionAdapterOfTranslation.insertAndReturnIdsArray(translations);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }
}
