package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.unethicalite.api.SceneEntity;

/** Stand-in for the game client: the nearest match among the world's entities. */
final class Entities {
    private Entities() {
    }

    static <T extends SceneEntity> T nearest(List<T> entities, Locatable to, Predicate<? super T> filter) {
        return entities.stream().filter(filter).min(Comparator.comparingInt(entity -> entity.distanceTo(to))).orElse(null);
    }
}
