/*
 * Gives each subclass test a fresh content server, cleared download flags and an emptied app data
 * folder, then stops the server and clears the content.server property afterwards.
 */
package com.dorreto.Activity;

import java.io.File;

import org.junit.After;
import org.junit.Before;

import server.ContentServer;

/** Tests that run with the content server's replacement, on empty pack folders and no download running. */
public abstract class ContentServerTest {

    public ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = StartLauncher.startContentServer();
        MyApplication.isDripDownloading = false;
        MyApplication.isVelleRenDownloading = false;
        MyApplication.isBackgroundDownloading = false;
        deleteAll(new File("/data/data/com.axion.textonphotoimage"));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("content.server");
    }

    /**
     * Removes the children before the folder itself, since File.delete fails on a non-empty
     * directory; listFiles gives null for a plain file or a missing path, which then only gets
     * deleted.
     */
    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
