/*
 * Declares the Room database over seven entity tables and the DAO interfaces that read and write
 * them; Room generates the implementations, and callers get each DAO from the abstract accessors
 * of the instance DatabaseSingle builds. List-typed entity columns pass through Converters, which
 * turn them into JSON text and back with Gson. Room checks the stored schema against version 1
 * when it opens the file, so changing an entity's columns needs a new version and a migration.
 */
package com.cynemex.ai1.database;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;
import androidx.room.Update;

import com.cynemex.ai1.database.entity.ChatHistoryOld;
import com.cynemex.ai1.database.entity.ChatInfo;
import com.cynemex.ai1.database.entity.CreationListInfo;
import com.cynemex.ai1.database.entity.CreationRecordInfo;
import com.cynemex.ai1.database.entity.ImageGenerateHistoryBean;
import com.cynemex.ai1.database.entity.PicComprehendHistoryBean;
import com.cynemex.ai1.database.entity.TextGenerateHistoryBean;
import com.cynemex.ai1.entity.CreationContentInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's Room database: chats, creation templates and their records, image histories.
 */
@Database(entities = {ChatInfo.class, ChatHistoryOld.class, CreationListInfo.class, CreationRecordInfo.class,
        TextGenerateHistoryBean.class, ImageGenerateHistoryBean.class, PicComprehendHistoryBean.class},
        version = 1, exportSchema = false)
@TypeConverters(AppDatabase.Converters.class)
public abstract class AppDatabase extends RoomDatabase {

    // Room supplies the body of each abstract accessor, returning a DAO bound to this database.
    public abstract ChatInfoDao chatInfoDao();

    public abstract ChatHistoryOldDao chatHistoryOldDao();

    public abstract CreationListInfoDao creationListInfoDao();

    public abstract CreationRecordInfoDao creationRecordInfoDao();

    public abstract PicComprehendDao creationPicComprehendDao();

    public abstract TextGenerateDao creationTextGenerateDao();

    public abstract ImgGenerateDao creationImgGenerateDao();

    @Dao
    public interface ChatInfoDao {
        @Insert
        void insert(ChatInfo info);

        /**
         * Removes every row with that exact time, across all model types, so rows that share a
         * time value go together.
         */
        @Query("DELETE FROM ChatInfo WHERE time = :time")
        void delete(long time);

        /**
         * Counts the rows of one model key; a key with no rows gives 0.
         */
        @Query("SELECT COUNT(*) FROM ChatInfo WHERE type = :modelType")
        int getModelTypeCount(String modelType);

        /** The newest row of the model, in a list of at most one. */
        @Query("SELECT * FROM ChatInfo WHERE type = :modelType ORDER BY id DESC LIMIT 1")
        List<ChatInfo> getModelTypeLast(String modelType);

        /** Oldest first; rows after lastId (sent since the screen opened) are left out. */
        @Query("SELECT * FROM ChatInfo WHERE type = :modelType AND id <= :lastId ORDER BY id LIMIT :limit OFFSET :offset")
        List<ChatInfo> getInfoInModelTypePage(String modelType, int lastId, int limit, int offset);
    }

    @Dao
    public interface ChatHistoryOldDao {
        /**
         * Inserting a modelType that already has a row adds a second row, and
         * getInfoInModelTypeSingle then returns just one of them.
         */
        @Insert
        void insert(ChatHistoryOld info);

        @Update
        void update(ChatHistoryOld info);

        @Query("SELECT COUNT(*) FROM ChatHistoryOld WHERE modelType = :modelType")
        int getModelTypeCount(String modelType);

        /**
         * Returns null when the model has no row. With no ORDER BY, SQLite decides which of
         * several rows comes back.
         */
        @Query("SELECT * FROM ChatHistoryOld WHERE modelType = :modelType LIMIT 1")
        ChatHistoryOld getInfoInModelTypeSingle(String modelType);
    }

    @Dao
    public interface CreationListInfoDao {
        /**
         * Inserts the whole list in one call; the generated ids are not written back into the
         * passed objects.
         */
        @Insert
        void inserts(List<CreationListInfo> list);

        /**
         * Matched by id, so only objects read from the table can be updated this way.
         */
        @Update
        void update(CreationListInfo info);

        @Update
        void update(List<CreationListInfo> list);

        @Query("SELECT COUNT(*) FROM CreationListInfo")
        int getCount();

        @Query("SELECT * FROM CreationListInfo ORDER BY id")
        List<CreationListInfo> getAll();

        /**
         * Booleans are stored as 0 or 1, which is why the filter compares with 1; favourites come
         * newest collectTime first.
         */
        @Query("SELECT * FROM CreationListInfo WHERE collect = 1 ORDER BY collectTime DESC")
        List<CreationListInfo> getCollectList();

        @Query("SELECT * FROM CreationListInfo WHERE history = 1 ORDER BY historyTime DESC")
        List<CreationListInfo> getHistoryList();

        /**
         * The same as getHistoryList, cut to the newest rows. Example: limit 3 with five history
         * rows returns the three latest historyTime values; in SQLite a negative limit means no
         * cap.
         */
        @Query("SELECT * FROM CreationListInfo WHERE history = 1 ORDER BY historyTime DESC LIMIT :limit")
        List<CreationListInfo> getHistoryListLimit(int limit);

        /**
         * instr finds title as a substring anywhere in the stored title, and the match is
         * case-sensitive; results keep id order.
         */
        @Query("SELECT * FROM CreationListInfo WHERE instr(title, :title) > 0 ORDER BY id")
        List<CreationListInfo> searchTitle(String title);

        /**
         * Exact match only. Returns null when no template has that title, and just one row if
         * several do.
         */
        @Query("SELECT * FROM CreationListInfo WHERE title = :title LIMIT 1")
        CreationListInfo searchTitleSingle(String title);
    }

    @Dao
    public interface CreationRecordInfoDao {
        @Insert
        void insert(CreationRecordInfo info);

        /**
         * Both filters must match. A null userName matches nothing, because = against NULL is
         * never true in SQL.
         */
        @Query("SELECT * FROM CreationRecordInfo WHERE typeId = :typeId AND userName = :userName ORDER BY time DESC")
        List<CreationRecordInfo> getInfoInTypeAll(int typeId, String userName);

        /**
         * Empties the table for every user and every template.
         */
        @Query("DELETE FROM CreationRecordInfo")
        void deleteAll();
    }

    @Dao
    public interface PicComprehendDao {
        @Insert
        void insert(PicComprehendHistoryBean bean);

        /**
         * Every run, newest time first.
         */
        @Query("SELECT * FROM PicComprehendHistoryBean ORDER BY time DESC")
        List<PicComprehendHistoryBean> getHistoryList();

        @Query("DELETE FROM PicComprehendHistoryBean")
        void deleteAll();
    }

    @Dao
    public interface TextGenerateDao {
        @Insert
        void insert(TextGenerateHistoryBean bean);

        /**
         * Returns the whole table with the latest time on top.
         */
        @Query("SELECT * FROM TextGenerateHistoryBean ORDER BY time DESC")
        List<TextGenerateHistoryBean> getHistoryList();

        @Query("DELETE FROM TextGenerateHistoryBean")
        void deleteAll();
    }

    @Dao
    public interface ImgGenerateDao {
        @Insert
        void insert(ImageGenerateHistoryBean bean);

        /**
         * Newest first by time; deleteAll below clears the same table.
         */
        @Query("SELECT * FROM ImageGenerateHistoryBean ORDER BY time DESC")
        List<ImageGenerateHistoryBean> getHistoryList();

        @Query("DELETE FROM ImageGenerateHistoryBean")
        void deleteAll();
    }

    /** List columns are stored as JSON text. */
    public static class Converters {
        /**
         * Room applies the matching pair to List<String> columns (mImgList) and to
         * List<CreationContentInfo> columns (content), in both directions.
         */
        @TypeConverter
        public static String fromStrings(List<String> list) {
            // A new Gson is made on each call. The output is a JSON array, for example ["a","b"]
            // for a two-item list.
            return new Gson().toJson(list);
        }

        @TypeConverter
        public static List<String> toStrings(String json) {
            // The TypeToken keeps the element type that a plain List.class would lose to erasure,
            // so Gson builds String elements.
            return new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());
        }

        @TypeConverter
        public static String fromContents(List<CreationContentInfo> list) {
            return new Gson().toJson(list);
        }

        @TypeConverter
        public static List<CreationContentInfo> toContents(String json) {
            // Without the TypeToken, Gson would build maps instead of CreationContentInfo objects.
            return new Gson().fromJson(json, new TypeToken<List<CreationContentInfo>>() {}.getType());
        }
    }
}
