/*
 * Walks every map of the maps page and resolves each tile URI against the API base URL. Each tile
 * is streamed into a file named after the URL's last path segment. parse adds no database
 * operations, so downloadCount ends up as the number of files written in this run.
 */
package com.galvotor.db.jobs;

import com.galvotor.api.GalvotorService;
import com.galvotor.api.dto.MapDTO;
import com.galvotor.db.AppConfig;
import com.galvotor.db.DbOperation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the tile images of the maps on the first page (the one SyncMapsJob stores) into
 * TILES_DIR/<map id>/ of the files dir; a tile already there is fetched again only when
 * overwrite is set. The records counted are the files written.
 */
public class SyncMapTilesJob extends SyncJob<File> {
    public static final String TILES_DIR = "map_tiles";

    private final boolean overwrite;

    public SyncMapTilesJob(AppConfig config, boolean overwrite) {
        super(config);
        this.overwrite = overwrite;
    }

    @Override
    protected List<File> fetch(GalvotorService service) throws Exception {
        List<File> files = new ArrayList<File>();
        // The configured API base URL; relative tile URIs resolve against it.
        HttpUrl baseUrl = HttpUrl.parse(getConfig().getApiConfig().getBaseUrl());
        // A new client is made on each fetch and used only for the tile downloads.
        OkHttpClient client = new OkHttpClient();

        for (MapDTO map : service.maps(page).body()) {
            if (map.tileUris == null) {
                continue;
            }
            for (String tileUri : map.tileUris) {
                HttpUrl url = baseUrl.resolve(tileUri);
                // For map id 7 and tile URI "/tiles/7/z1.png", the file is
                // <filesDir>/map_tiles/7/z1.png. The per-map folder keeps same-named tiles of
                // different maps apart.
                File file = new File(getConfig().getFilesDir(),
                        TILES_DIR + "/" + map.id + "/" + url.pathSegments().get(url.pathSize() - 1));
                // A skipped tile is not added to files, so it is not counted in downloadCount.
                if (file.exists() && !overwrite) {
                    continue;
                }
                // This is a synchronous call. An IOException ends the whole fetch, so later tiles
                // are not downloaded, while files already written stay on disk.
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                try {
                    // The status is checked before the sink creates the file, so a failed request
                    // leaves no file that the next run would treat as present.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    // Creates the map's folder on first use; opening the sink needs it.
                    file.getParentFile().mkdirs();
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    // Copies the body to disk as a stream instead of holding the whole image in
                    // memory.
                    sink.writeAll(response.body().source());
                    sink.close();
                } finally {
                    // Closing in finally frees the connection whether the status check or the copy
                    // throws.
                    response.close();
                }
                files.add(file);
            }
        }
        return files;
    }

    @Override
    protected List<DbOperation> parse(List<File> records) {
        // An empty list keeps execute's batch free of operations.
        return new ArrayList<DbOperation>();
    }
}
