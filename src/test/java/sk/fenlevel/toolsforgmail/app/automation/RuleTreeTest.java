/*
 * Builds a rule tree from flat rows the way stored rules are loaded, without the app's injected
 * graph: setUp wires a rule factory by hand from five type keys, giving the label rule interactors
 * with null dependencies and the subject rule a variable builder with no variables. row() creates
 * each rule through that factory and gives it a sequential id, its own uuid and its parent's uuid.
 * tree() lays out a root holder with an "and" group and an "or" group, and RuleTreeBuilder links
 * the rows by parent. The tests match short messages whose sender, labels and subject decide each
 * group.
 */
package sk.fenlevel.toolsforgmail.app.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.fenlevel.toolsforgmail.App;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.BaseRuleModel;
import sk.fenlevel.toolsforgmail.app.automation.base.MatchedModelFactory;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleAutomationModel;
import sk.fenlevel.toolsforgmail.app.automation.base.RuleTree;
import sk.fenlevel.toolsforgmail.app.automation.rules.AlwaysTrueCondition;
import sk.fenlevel.toolsforgmail.app.automation.rules.FromAddressAutomation;
import sk.fenlevel.toolsforgmail.app.automation.rules.LabelRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.SubjectTextRule;
import sk.fenlevel.toolsforgmail.app.automation.rules.UnreadRule;
import sk.fenlevel.toolsforgmail.app.automation.variable.TemplateVariable;
import sk.fenlevel.toolsforgmail.app.util.VariableLinkBuilder;
import sk.fenlevel.toolsforgmail.interactor.FindLabelInteractor;
import sk.fenlevel.toolsforgmail.interactor.GetUserLabelsInteractor;
import sk.fenlevel.toolsforgmail.rules.RuleTreeBuilder;
import sk.fenlevel.toolsforgmail.rules.TextMatcher;
import sk.fenlevel.toolsforgmail.schedulers.ResourceHelper;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageBundle;
import sk.fenlevel.toolsforgmail.store.db.entity.MessageContactEntity;
import sk.fenlevel.toolsforgmail.store.db.entity.MessagePartEntity;

/**
 * The sync job matches each new message against an automation's rule tree: a root holder whose
 * child holders join their own rules with "and" or "or".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RuleTreeTest {
    /**
     * Shared by every rule built here for reading and writing their JSON models.
     */
    private final Gson gson = new Gson();
    private BaseRuleFactory ruleFactory;
    /**
     * Filled in order by row(); JUnit makes a new instance for each test, so every test starts
     * with an empty list.
     */
    private final List<RuleAutomationModel<?>> rows = new ArrayList<>();

    @Before
    public void setUp() {
        ResourceHelper resources = new ResourceHelper(RuntimeEnvironment.getApplication().getResources());
        TextMatcher matcher = new TextMatcher();
        VariableLinkBuilder variables = new VariableLinkBuilder(new App(),
                new MatchedModelFactory(new HashMap<String, Provider<TemplateVariable<?>>>()), resources, "me@example.com");
        Map<String, Provider<RuleAutomationModel<?>>> creators = new HashMap<>();
        // Holder rows become AlwaysTrueCondition, whose model carries the group's logical
        // expression.
        creators.put("holder", () -> new AlwaysTrueCondition(gson));
        creators.put("fromAddress", () -> new FromAddressAutomation(gson, matcher, null, "me@example.com"));
        // Built with null dependencies; the label cases below pass with only the label id listed
        // on the message.
        creators.put("hasLabel", () -> new LabelRule(gson, new GetUserLabelsInteractor(null, null),
                new FindLabelInteractor(null, null, null)));
        creators.put("subjectText", () -> new SubjectTextRule(gson, matcher, variables, "me@example.com"));
        creators.put("isUnread", () -> new UnreadRule(gson, resources));
        // The map keys are the type strings row() and the tests pass to create().
        ruleFactory = new BaseRuleFactory(creators);
    }

    /** Builds a rule from a stored row: type and data through the factory, then id, uuid and parent. */
    private void row(String type, String json, String uuid, String parentId) {
        RuleAutomationModel<?> rule = ruleFactory.create(type, json);
        // Ids count from 1 in insertion order; each parentId must equal the uuid given to its
        // holder row for the rows to link.
        rule.setBaseModel(new BaseRuleModel(rows.size() + 1, uuid, parentId));
        rows.add(rule);
    }

    private RuleTree tree() {
        // The root holder has no JSON and no parent; null data still yields a holder.
        row("holder", null, "root", null);
        row("holder", "{\"model\":{\"logicalExpression\":\"and\"}}", "from", "root");
        row("fromAddress", "{\"model\":{\"email\":\"Boss@Example.com\"}}", "r1", "from");
        row("hasLabel", "{\"model\":{\"labelId\":\"Label_7\",\"labelName\":\"Invoices\"}}", "r2", "from");
        // The "or" group: the subject starts with invoice, case ignored, or the message is unread.
        row("holder", "{\"model\":{\"logicalExpression\":\"or\"}}", "state", "root");
        row("subjectText", "{\"model\":{\"subject\":\"invoice\",\"comparator\":\"startsWith\",\"ignoreCase\":true}}", "r3", "state");
        row("isUnread", "{\"model\":{\"state\":true}}", "r4", "state");
        // findRoot returns the tree topped by the row with no parent.
        return new RuleTreeBuilder().findRoot(rows);
    }

    private static MessageBundle message(String from, String subject, String... labels) {
        // Fixed message id, thread and time; only the subject and labels vary, one sender contact,
        // no parts.
        MessageEntity message = new MessageEntity("m1", "t1", subject, 1700000000000L, "<m1@example.com>",
                Collections.<String>emptyList(), Arrays.asList(labels));
        List<MessageContactEntity> contacts = Collections.singletonList(
                new MessageContactEntity(0L, "m1", from, "Sender", "From"));
        return new MessageBundle(message, contacts, Collections.<MessagePartEntity>emptyList());
    }

    @Test
    public void rowsBuildTheTreeOfHolders() {
        RuleTree tree = tree();
        // The root has two child holders, while its rule list holds all seven rows in row order,
        // so index 2 is the first rule after the "from" holder.
        assertEquals(2, tree.getChildren().size());
        assertEquals(7, tree.getRules().size());
        assertTrue(tree.getRules().get(2) instanceof FromAddressAutomation);
        // The first child is the "and" group, its holder as its root.
        assertEquals("and", ((AlwaysTrueCondition) tree.getChildren().get(0).getRoot()).getModel().getLogicalExpression());
    }

    @Test
    public void messageMeetingBothGroupsMatches() {
        // Both groups hold, so the root's two children together allow the match.
        RuleTree tree = tree();
        // "and": sender and label; "or": the subject starts with "invoice", though the message is read.
        assertTrue(tree.matches(message("boss@example.com", "Invoice 2026/11", "Label_7", "INBOX")));
        // "or" also holds through the unread label alone.
        assertTrue(tree.matches(message("boss@example.com", "Hello", "Label_7", "UNREAD")));
    }

    @Test
    public void messageFailingOneGroupDoesNotMatch() {
        // Each case fails exactly one group while the other holds, so the root needs every child
        // group to hold.
        RuleTree tree = tree();
        // A missing label breaks the "and" group.
        assertFalse(tree.matches(message("boss@example.com", "Invoice 2026/11", "INBOX", "UNREAD")));
        // Another sender breaks it too.
        assertFalse(tree.matches(message("other@example.com", "Invoice 2026/11", "Label_7", "UNREAD")));
        // Neither the subject nor the unread state satisfies the "or" group.
        assertFalse(tree.matches(message("boss@example.com", "Re: invoice", "Label_7", "INBOX")));
    }

    @Test
    public void ruleSavesTheJsonItWasLoadedFrom() {
        // Round trip: toJson output is accepted by create and gives an equal model, so the saved
        // form keeps the shape the factory reads.
        RuleAutomationModel<?> rule = ruleFactory.create("subjectText",
                "{\"model\":{\"subject\":\"x\",\"comparator\":\"equal\",\"ignoreCase\":false}}");
        RuleAutomationModel<?> copy = ruleFactory.create("subjectText", rule.toJson());
        assertEquals(rule.getModel(), copy.getModel());
        // The unread rule reports the group "state" even when created with null JSON.
        assertEquals("state", ruleFactory.create("isUnread", null).getGroup());
    }
}
