/*
 * Builds contact, chat and track rows and saves them through the app's repositories, so tests see
 * data stored the way the screens store it. The contact helpers and history call BleBox.idle after
 * the repository call before returning; conversation and track return straight after saving.
 */
package com.sybetor.bdmessage;

import com.sybetor.bdmessage.gen.Contact;
import com.sybetor.bdmessage.mvp.ConversationContract;
import com.sybetor.bdmessage.gen.Conversation;
import com.sybetor.bdmessage.gen.Track;
import com.sybetor.bdmessage.repository.ContactRepository;
import com.sybetor.bdmessage.repository.ConversationRepository;
import com.sybetor.bdmessage.repository.MessageRepository;
import com.sybetor.bdmessage.repository.TrackDbRepository;

import java.util.List;

/**
 * Rows that tests store through the repositories, as the app stores them.
 */
public final class TestData {

    private TestData() {
    }

    /**
     * Type 0 and hasAddToBook true make an address-book contact with a card number.
     */
    public static Contact bookContact(String name, String cardNum) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setCardNum(cardNum);
        contact.setType(0);
        contact.setHasAddToBook(true);
        new ContactRepository().saveContact(contact, null);
        BleBox.idle();
        return contact;
    }

    /**
     * Saves the row through ConversationRepository and upserts it through MessageRepository.
     * isSend and read are passed as given, sendStatus is fixed at 1, and the one time fills the
     * created, sent and received times.
     */
    public static Conversation conversation(Contact contact, String content, long time, int isSend, boolean read) {
        Conversation conversation = new Conversation();
        conversation.setRecipientId(contact.getRecipientId());
        conversation.setRecipientName(contact.getName());
        conversation.setIcPhone(contact.getCardNum());
        conversation.setContent(content);
        conversation.setCreateTime(time);
        conversation.setSentTime(time);
        conversation.setReceivedTime(time);
        conversation.setIsSend(isSend);
        conversation.setSendStatus(1);
        conversation.setHasRead(read);
        new ConversationRepository().saveConversation(conversation);
        new MessageRepository().upsertConversation(conversation);
        return conversation;
    }

    /** The recipient's chat rows, oldest first. */
    public static List<Conversation> history(String recipientId) {
        // A Calls proxy stands in for the list view; loadConversations hands it the rows, and arg
        // throws AssertionError if showConversations was never called.
        Calls calls = new Calls();
        new ConversationRepository().loadConversations(recipientId, calls.as(ConversationContract.ConversationListView.class));
        BleBox.idle();
        return calls.arg("showConversations", 0);
    }

    /** A contact known only from a message, not in the address book. */
    public static Contact stranger(String cardNum) {
        Contact contact = new Contact();
        // The card number doubles as the name.
        contact.setName(cardNum);
        contact.setCardNum(cardNum);
        contact.setType(0);
        contact.setHasAddToBook(false);
        new ContactRepository().saveContact(contact, null);
        BleBox.idle();
        return contact;
    }

    /** A position fix stored as the send-message screen stores it. */
    public static Track track(long time, double lat, double lng) {
        Track track = new Track();
        // A fixed card code; the same coordinates fill both the GCJ and the CGCS pair, and
        // hasReport starts false.
        track.setIcCode("0243244");
        track.setCreateTime(time);
        track.setLatGcj(lat);
        track.setLngGcj(lng);
        track.setLatCGCS(lat);
        track.setLngCGCS(lng);
        track.setHasReport(false);
        new TrackDbRepository().saveTrack(track);
        return track;
    }
}
