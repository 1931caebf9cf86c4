/*
 * Round-trips rows through the DAO layer to confirm every column persists. open builds a new
 * helper and session each time, so reads go to the database rather than to an object the earlier
 * session already holds. Each database name opens a separate database: one for custom creations,
 * one for deleted music.
 */
package com.garnetec.base_library.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.garnetec.base_library.custom.bean.CustomV2MyCreateBean;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    private static DaoSession open(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return new DaoMaster(new DaoMaster.DevOpenHelper(context, name, null).getWritableDatabase()).newSession();
    }

    @Test
    public void everyColumnSurvivesAReopen() {
        CustomV2MyCreateBean bean = new CustomV2MyCreateBean();
        bean.setName("Waves");
        bean.setContent("[{\"bytes\":[85,3,0,0,1,0,0],\"time\":100}]");
        bean.setData("2026-12-17");
        bean.setFormDevice("Toy");
        bean.setNum(3);
        open("custom-v2-creation-db-2").getCustomV2MyCreateBeanDao().insert(bean);
        // Inserting assigns the generated key back onto the bean.
        assertNotNull(bean.getID());

        // A fresh session loads the row back, and each field is compared with what was set.
        CustomV2MyCreateBean loaded = open("custom-v2-creation-db-2").getCustomV2MyCreateBeanDao().loadAll().get(0);
        assertEquals(bean.getID(), loaded.getID());
        assertEquals("Waves", loaded.getName());
        assertEquals(bean.getContent(), loaded.getContent());
        assertEquals("2026-12-17", loaded.getData());
        assertEquals("Toy", loaded.getFormDevice());
        assertEquals(3, loaded.getNum());

        DeleteMusicBeanDao musicDao = open("delete_music_db").getDeleteMusicBeanDao();
        DeleteMusicBean song = new DeleteMusicBean();
        song.setPathStr("/music/a.mp3");
        musicDao.insert(song);
        DeleteMusicBean other = new DeleteMusicBean();
        other.setPathStr("/music/b.mp3");
        musicDao.insert(other);
        // With two rows stored, the query on the path must return the first row's key, not just
        // any row.
        assertEquals(song.getId(), open("delete_music_db").getDeleteMusicBeanDao().queryBuilder()
                .where(DeleteMusicBeanDao.Properties.PathStr.eq("/music/a.mp3")).list().get(0).getId());
    }
}
