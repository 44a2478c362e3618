/*
 * Checks two stores of medal data: rows written and read back through DBExecutor, whose results
 * arrive on a callback and queue up in results, and the per-mode medal tag lists kept by Session.
 * The round-trip test relies on one queued result per fetch, update or delete, taken off strictly
 * in call order through next().
 */
package com.dalsafen.kidsnumbergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalsafen.kidsnumbergame.Utils.Constants;
import com.dalsafen.kidsnumbergame.Utils.MedalMode;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.database.DBExecutor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedalRecordsTest extends AppTestBase {
    private final List<List<MedalMode>> results = new ArrayList<>();
    private final List<Long> ids = new ArrayList<>();
    private DBExecutor executor;

    /**
     * Blocks until the executor has delivered at least one result, then removes and returns the
     * oldest, so each call pairs with one earlier executor call.
     */
    private List<MedalMode> next() throws InterruptedException {
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void recordsRoundTripThroughDBExecutor() throws Exception {
        executor = new DBExecutor(app, results::add);
        executor.insertData(new MedalMode("ADDITION", MedalMode.Flavor.BRONZE.getColor(), "Beginner medal: Addition level 1", "Beginner Mode"), ids::add);
        executor.insertData(new MedalMode("ADDITION", MedalMode.Flavor.BRONZE.getColor(), "Bronze medal: Addition level 4", "Beginner Mode"), ids::add);
        executor.insertData(new MedalMode("DIVISION", MedalMode.Flavor.BRONZE.getColor(), "Expert medal: Division level 1", "Expert Mode"), ids::add);
        // Inserts finish asynchronously; waiting for all three ids keeps the fetches below from
        // running against a partly filled table.
        waitFor(() -> ids.size() == 3);
        Collections.sort(ids);
        assertEquals(3, ids.size());

        executor.fetchWithMode("Beginner Mode");
        List<MedalMode> beginner = next();
        assertEquals(2, beginner.size());
        executor.fetchWithMode("Expert Mode");
        List<MedalMode> expert = next();
        assertEquals(1, expert.size());
        assertEquals("DIVISION", expert.get(0).getGameType());
        assertEquals(MedalMode.Flavor.BRONZE.getColor(), expert.get(0).flavor);

        MedalMode changed = new MedalMode("DIVISION", MedalMode.Flavor.BRONZE.getColor(), "Silver medal: Division level 4", "Expert Mode");
        // The stored row's id tells updateData which row to overwrite.
        changed.setId(expert.get(0).getId());
        executor.updateData(changed);
        // Update and delete each deliver a null result; taking it off here keeps the queue in
        // step, so the later next() gets the fetch and not this.
        assertNull(next());
        executor.deleteData(beginner.get(0));
        assertNull(next());

        executor.fetchData();
        List<MedalMode> all = next();
        assertEquals(2, all.size());
        assertEquals("Silver medal: Division level 4", all.get(all.size() - 1).getDescription());
        // With the first beginner row deleted, the surviving beginner row is expected first and
        // the edited division row last.
        assertEquals(beginner.get(1).getId(), all.get(0).getId());
    }

    @Test
    public void medalTagsAreKeptApartPerMode() {
        Session session = Session.getInstance(app);
        session.setMedalList(new ArrayList<>(Collections.singletonList("Add")));
        session.setMode(Constants.ExpertMode);
        // Switching mode swaps in that mode's own list, which is null while nothing has been saved
        // for it.
        assertNull(session.getMedalList());
        session.setMedalList(new ArrayList<>(Collections.singletonList("Sub")));
        session.setMode(Constants.BeginnerMode);
        assertEquals(Collections.singletonList("Add"), session.getMedalList());
        session.setMode(Constants.ExpertMode);
        assertEquals(Collections.singletonList("Sub"), session.getMedalList());
    }
}
