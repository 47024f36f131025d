// Stand-in for Forge's mod loader (not the game): finds the mods on the class path, constructs them and fires the load events.
package net.minecraftforge.fml.loading;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/** An integrated client: CLIENT and common subscribers are registered, DEDICATED_SERVER-only ones not. */
public final class StandInLauncher {
    public static final List<ResourceKey<? extends Registry<?>>> REGISTRIES =
            List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.PARTICLE_TYPE, Registries.MENU);
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** The loaded mods by id, in the order found. */
    private static final Map<String, FMLJavaModLoadingContext> MODS = new LinkedHashMap<>();
    private static boolean loaded;
    private static Exception failure;

    private StandInLauncher() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void main(String[] args) throws Exception {
        load();
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) {
            for (Object id : BuiltInRegistries.byKey((ResourceKey) key).keySet()) System.out.println(key.location().getPath() + " " + id);
        }
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            if (tab.getDisplayItems().isEmpty()) continue;
            System.out.println("tab " + tab.key().location() + ": " + tab.getDisplayItems().stream()
                    .map(item -> String.valueOf(BuiltInRegistries.ITEM.getKey(item))).collect(Collectors.joining(", ")));
        }
    }

    /** Loads the mods once per JVM; later calls return at once (or throw again if it failed). */
    public static synchronized void load() throws Exception {
        if (failure != null) throw new IllegalStateException("stand-in load failed", failure);
        if (loaded) return;
        loaded = true;
        try {
            boot();
        } catch (Exception e) {
            failure = e;
            throw e;
        }
    }

    private static void boot() throws Exception {
        ClassLoader loader = StandInLauncher.class.getClassLoader();
        List<ClassNode> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        // Here mods.toml only marks the root of a class tree and its contents are never read,
        // whereas Forge takes mod metadata from it.
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            for (ClassNode node : scan(url)) {
                if (annotation(node, MOD) != null) mods.add(node);
                if (annotation(node, SUBSCRIBER) != null) subscribers.add(node);
            }
        }
        for (ClassNode node : mods) {
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext((String) value(annotation(node, MOD), "value", null));
            MODS.put(context.getModId(), context);
            context.construct(Class.forName(node.name.replace('/', '.'), true, loader));
        }
        for (ClassNode node : subscribers) {
            AnnotationNode sub = annotation(node, SUBSCRIBER);
            List<?> dists = (List<?>) value(sub, "value", null);
            if (dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals("CLIENT"))) continue;
            FMLJavaModLoadingContext context = MODS.get((String) value(sub, "modid", ""));
            Object bus = value(sub, "bus", null);
            subscribe(Class.forName(node.name.replace('/', '.'), false, loader),
                    (context != null ? context : MODS.values().iterator().next()).getModBusGroup(),
                    bus != null && ((String[]) bus)[1].equals("MOD"));
        }
        // RegisterEvent is posted only for the five REGISTRIES, in that order, while Forge fires
        // it for every registry.
        for (ResourceKey<? extends Registry<?>> key : REGISTRIES) postToMods(RegisterEvent::getBus, new RegisterEvent(key));
        // client registration events
        postToMods(RegisterParticleProvidersEvent::getBus, new RegisterParticleProvidersEvent());
        postToMods(EntityRenderersEvent.RegisterRenderers::getBus, new EntityRenderersEvent.RegisterRenderers());
        postToMods(FMLClientSetupEvent::getBus, new FMLClientSetupEvent()).runWork();
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            BuildCreativeModeTabContentsEvent.BUS.post(new BuildCreativeModeTabContentsEvent(tab));
        }
    }

    /** Posts a mod-bus event to every loaded mod's bus group, and returns it. */
    public static <E> E postToMods(Function<BusGroup, EventBus<E>> bus, E event) {
        for (FMLJavaModLoadingContext context : MODS.values()) bus.apply(context.getModBusGroup()).post(event);
        return event;
    }

    /** The context of a loaded mod, else null. */
    public static FMLJavaModLoadingContext mod(String modId) {
        return MODS.get(modId);
    }

    /**
     * Adds each static @SubscribeEvent method to its event type's bus: getBus(modBus) if the type has it, else BUS.
     * A method returning boolean may cancel its (cancellable) event by returning true. An event of the other bus
     * than the class's Bus (MOD or FORGE, the default) is refused.
     */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, BusGroup modBus, boolean modBusSubscriber) throws ReflectiveOperationException {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<?> event = method.getParameterTypes()[0];
            EventBus<Object> bus;
            boolean modBusEvent = true;
            try {
                bus = (EventBus<Object>) event.getMethod("getBus", BusGroup.class).invoke(null, modBus);
            } catch (NoSuchMethodException e) {
                bus = (EventBus<Object>) event.getField("BUS").get(null);
                modBusEvent = false;
            }
            if (modBusEvent != modBusSubscriber) {
                throw new IllegalArgumentException(method + ": " + event.getSimpleName() + " is not on its class's "
                        + (modBusSubscriber ? "MOD" : "FORGE") + " bus");
            }
            method.setAccessible(true);
            if (method.getReturnType() == boolean.class) ((CancellableEventBus<Object>) bus).addListener(e -> (Boolean) call(method, e));
            else bus.addListener(e -> call(method, e));
        }
    }

    private static Object call(Method listener, Object event) {
        try {
            return listener.invoke(null, event);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
        }
    }

    /** The classes (annotations only) under the root that holds this META-INF/mods.toml. */
    private static List<ClassNode> scan(URL modsToml) throws Exception {
        URI uri = modsToml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // opened by an earlier scan
            }
        }
        List<ClassNode> nodes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                nodes.add(node);
            }
        }
        return nodes;
    }

    private static AnnotationNode annotation(ClassNode node, String desc) {
        if (node.visibleAnnotations != null) {
            for (AnnotationNode a : node.visibleAnnotations) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    /** An annotation value as ASM gives it (enums as {desc, name}, arrays as lists), else def. */
    private static Object value(AnnotationNode a, String name, Object def) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return def;
    }
}
