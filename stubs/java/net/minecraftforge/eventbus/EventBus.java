// Stand-in for Forge 1.20.1's event bus: register(Class) takes the static @SubscribeEvent methods, post calls those
// whose parameter type fits; addListener listeners get every event posted (the stand-in's mod bus posts one type).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    public void register(Class<?> target) {
        for (Method method : target.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            listeners.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event)) return;
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    public boolean post(Event event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) listener.accept(event);
        return false;
    }
}
