// Stand-in for the app's backend servers: the novice task's simulated order sheet, whose finish pays the training reward into the balance.
package backend;

import java.util.HashSet;
import java.util.Set;

/** simulationsheetfinish comes through Retrofit without a passport: its driver is AccountActs.caller's. */
public class SimulationActs {
    /** Fen credited to the balance the first time a driver finishes the simulated sheet. */
    public int reward = 1000;
    private final Backend b;
    private final Set<Integer> finished = new HashSet<>();

    private SimulationActs(Backend b) {
        this.b = b;
    }

    static SimulationActs register(Backend b) {
        SimulationActs s = new SimulationActs(b);
        b.open("simulationsheetfinish", (r, d) -> {
            Driver c = b.account.caller(d);
            if (s.finished.add(c.id)) b.account.credit(c, 1, "上岗培训红包", s.reward);
            return Backend.ok();
        });
        return s;
    }

    public boolean finished(Driver d) {
        synchronized (b) {
            return finished.contains(d.id);
        }
    }
}
