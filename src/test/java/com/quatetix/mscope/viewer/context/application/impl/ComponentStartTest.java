/*
 * Checks ViewerContext.startComponents with factories made here. Each factory's component records
 * in events when it is created and when it is started, and errors collects the error messages
 * published on the event bus. The viewer is built before each test with a configuration that finds
 * nothing and with empty media and no-op sinks, and it is destroyed after the test. Each test
 * compares the two lists with the order and the messages expected.
 */
package com.quatetix.mscope.viewer.context.application.impl;

import static org.junit.Assert.assertEquals;

import actiontrigger.ComponentContext;
import actiontrigger.ConstantValue;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaLoadListener;
import actiontrigger.MediaReference;
import actiontrigger.Messages;
import actiontrigger.ViewerConfig;

import com.quatetix.mscope.commonviewer.common.event.EventBusImpl;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.DefaultComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The viewer creates its components in the order of the factories given, then, once all exist, starts them
 * in that order; a component that cannot be created or started is reported, and the others go on.
 */
public class ComponentStartTest {

    /**
     * Creations and starts in the order they happen, as "create name" and "start name".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each error published, as "topic: message".
     */
    private final List<String> errors = new ArrayList<>();
    private ViewerContext viewer;

    @Before
    public void createViewer() {
        // the texts the program loads at its start
        Messages.setLocale(null, "ViewerMessages");
        // Only errors are kept; warnings, infos and statuses are dropped.
        EventBusImpl eventBus = new EventBusImpl();
        eventBus.subscribe(new EventSource() {
            @Override
            public void publishError(String topic, String message) {
                errors.add(topic + ": " + message);
            }

            @Override
            public void publishWarning(String topic, String message) {
            }

            @Override
            public void publishInfo(String topic, String message) {
            }

            @Override
            public void publishStatus(String topic, String message) {
            }
        });
        // The configuration maps every name to null, and media, sinks and listener are the empty
        // or no-op values; only the event bus belongs to the test.
        viewer = new ViewerContext(new ViewerConfig(name -> null), ProviderSettings.DEFAULT, null,
                new MediaCommunication(), ExecutableSink.NONE, ExecutableSink.NONE,
                new ConstantValue<>(MediaReference.EMPTY), MediaLoadListener.NONE, eventBus);
    }

    /**
     * invokeAndWait with an empty task returns only after the events queued before it on the event
     * thread have run.
     */
    @After
    public void destroyViewer() throws Exception {
        // once the viewer's window has been laid out
        SwingUtilities.invokeAndWait(() -> { });
        viewer.destroy();
    }

    /**
     * A factory whose component records its creation and start; it fails where it is told to.
     */
    private ComponentFactory factory(final String name, final boolean failsCreated, final boolean failsStarted) {
        // The name and the description both appear in the expected messages: a failed creation is
        // reported under the description, a failed start under the name.
        return new ComponentFactory() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getDescription() {
                return "The " + name;
            }

            @Override
            public ComponentInfo createComponentInfo(ComponentContext context) {
                // Throws before anything is recorded, so a component that is not created leaves no
                // events.
                if (failsCreated) {
                    throw new IllegalStateException("no " + name);
                }
                events.add("create " + name);
                return new DefaultComponent(this) {
                    @Override
                    public void start() {
                        // The start is recorded before the throw, so a failed start still shows in
                        // events.
                        events.add("start " + name);
                        if (failsStarted) {
                            throw new IllegalStateException("no " + name);
                        }
                    }
                };
            }
        };
    }

    @Test
    public void allAreCreatedInTheOrderGivenBeforeAnyStartsInThatOrder() {
        // Three factories that never fail.
        viewer.startComponents(Arrays.asList(factory("navigation", false, false), factory("magnifier", false, false),
                factory("help", false, false)));

        // All three creations come before the first start, and both follow the list's order.
        assertEquals(Arrays.asList("create navigation", "create magnifier", "create help",
                "start navigation", "start magnifier", "start help"), events);
        assertEquals(0, errors.size());
    }

    @Test
    public void aComponentThatFailsToBeCreatedOrStartedIsReportedAndTheOthersGoOn() {
        viewer.startComponents(Arrays.asList(factory("navigation", false, false), factory("magnifier", true, false),
                factory("help", false, true), factory("tools", false, false)));

        // magnifier is missing from both halves; help's start is listed though it fails, and tools
        // still starts after it.
        assertEquals(Arrays.asList("create navigation", "create help", "create tools",
                "start navigation", "start help", "start tools"), events);
        // "The magnifier" is the description, the topic of the failed creation; "help" is the
        // name, the topic of the failed start; both messages say "could not start".
        assertEquals(Arrays.asList("The magnifier: The component The magnifier could not start.",
                "help: The component help could not start."), errors);
    }
}
