/*
 * Builds one DAO per entity table over a single database handle and registers each under its
 * entity class, so the session's inherited generic calls can find the DAO for an entity. The
 * constructor works in three steps: it derives a per-session config for each DAO, builds the DAO
 * from that config and this session, then registers it. The config fields are kept so clear() can
 * reach each DAO's identity scope later. All six DAOs in one session share the IdentityScopeType
 * passed in.
 */
package com.sybetor.bdmessage.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session over the app's DAOs; each DAO caches the entities it loaded (its identity scope).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each one holds that DAO's identity scope, which is
     * what clear() empties.
     */
    private final DaoConfig contactDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig draftDaoConfig;
    private final DaoConfig phraseDaoConfig;
    private final DaoConfig trackDaoConfig;

    private final ContactDao contactDao;
    private final ConversationDao conversationDao;
    private final MessageDao messageDao;
    private final DraftDao draftDao;
    private final PhraseDao phraseDao;
    private final TrackDao trackDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The configs have to exist before the DAOs, because each DAO constructor takes its
        // config. The map needs an entry for each of the six DAO classes, or config() throws a
        // NullPointerException when get returns null.
        contactDaoConfig = config(daoConfigMap, ContactDao.class, type);
        conversationDaoConfig = config(daoConfigMap, ConversationDao.class, type);
        messageDaoConfig = config(daoConfigMap, MessageDao.class, type);
        draftDaoConfig = config(daoConfigMap, DraftDao.class, type);
        phraseDaoConfig = config(daoConfigMap, PhraseDao.class, type);
        trackDaoConfig = config(daoConfigMap, TrackDao.class, type);

        contactDao = new ContactDao(contactDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        draftDao = new DraftDao(draftDaoConfig, this);
        phraseDao = new PhraseDao(phraseDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);

        // Maps each entity class to its DAO, so the AbstractDaoSession methods that take a bare
        // entity (insert, update, delete, load) dispatch to the right table.
        registerDao(Contact.class, contactDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Message.class, messageDao);
        registerDao(Draft.class, draftDao);
        registerDao(Phrase.class, phraseDao);
        registerDao(Track.class, trackDao);
    }

    /**
     * Clones the shared config before calling initIdentityScope, so the scope created here belongs
     * to this session only and the entry in the shared map stays untouched.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Empties the identity scope of every DAO, so that the next reads come from the database.
     */
    public void clear() {
        // Drops only the cached entity objects; rows in the database are not touched, and entities
        // already handed out keep their current values.
        contactDaoConfig.clearIdentityScope();
        conversationDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        draftDaoConfig.clearIdentityScope();
        phraseDaoConfig.clearIdentityScope();
        trackDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share one
     * identity scope.
     */
    public ContactDao getContactDao() {
        return contactDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    public PhraseDao getPhraseDao() {
        return phraseDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }
}
