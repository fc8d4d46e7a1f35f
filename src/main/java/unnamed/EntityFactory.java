/*
 * Builds BattleUnit instances from integer type codes. Codes 7, 9, 10 and 11 first reuse an
 * instance from their own ObjectList pool, which recycle fills; the other codes always construct a
 * new object, and codes 19, 28 and 29 choose between two classes by the value from
 * SaveData.loadCoins(). A code with no case returns null.
 */
package unnamed;

import gamelogic.SaveData;

public class EntityFactory {
	
	
	private ObjectList	fighterActorPool = new ObjectList(2),
						fighterPool = new ObjectList(2),
						basicFighterPool = new ObjectList(2),
						specialFighterPool  = new ObjectList(2);
	
	public BattleUnit create( int type){
		
		BattleUnit o = null ;
		switch ( type) {
		case 7:
			// A pooled instance is removed from its list before it is returned; if the pool yields
			// null a new one is built.
			o = (BattleUnit) fighterActorPool.take();
			if( o == null){
				o = new FighterActor();
			}else fighterActorPool.remove(o);
			break;
		case 8:
			o= new TrucanhFighter();
			break;
		case 9:
			o = (BattleUnit) fighterPool.take();
			if( o == null){
				o = new Fighter();
			}else fighterPool.remove(o);
			break;
		case 10:
			o = (BattleUnit) specialFighterPool.take();
			if( o == null){
				o = new SpecialFighter();
			}else specialFighterPool.remove(o);
			break;
		case 11:
			o = (BattleUnit) basicFighterPool.take();
			if( o == null){
				o = new BasicFighter();
			}else basicFighterPool.remove(o);
			break;
		case 12:	
			o = new UtdoFighter();
			break;
		case 14:	
			o =new GuandActor();
			break;
		case 15:
			o= new BaseCharacter();
			break;
		case 16:
			o= new MonkHero();
			break;
		case 17:
			o= new Player();
			break;
		case 18:
			o= new KianFighter();
			break;
		case 19:
				// Only 17 and 8 are accepted; any other stored value throws
				// IllegalArgumentException, and codes 28 and 29 below do the same.
				int id = SaveData.loadCoins();
				if( id == 17){
					o= new TrucanhLightFighter();
				}else if( id == 8){
					o  = new Opponent();
				}else
					throw new IllegalArgumentException( " error when chose the character !!! ");
			break;
		case 21:
			o=new KianChaosFighter();
			break;
		case 22:
			o=new GuandPreview();
			break;
		case 23:
			o=  new KianBasicFighter();
			break;	
		case 24:
			o=  new CharacterVariantA();
			break;
		case 25:
			o=  new CharacterVariantB();
			break;
		case 26:
			o=  new UtdoSimpleFighter();
			break;
		case 27:
			o=  new MonkMinion();
			break;
		case 28:	
			id = SaveData.loadCoins();
			if( id == 17){
				o= new TrucanhFighter2();
			}else if( id == 8){
				o  = new PlayerCharacter();
			}else
				throw new IllegalArgumentException( " error when chose the character !!! ");
		break;
		case 29:	
			id = SaveData.loadCoins();
			if( id == 17){
				o= new TrucanhKnockedFighter();
			}else if( id == 8){
				o  = new KnockdownActor();
			}else
				throw new IllegalArgumentException( " error when chose the character !!! ");
		break;
	
		}
		return o;
	}
	
	/**
	 * Picks the pool by e.getDirection() matched against codes 7, 9, 10 and 11; a unit with any
	 * other value is not kept.
	 */
	public void recycle( BattleUnit e ){
		switch ( e.getDirection()) {
		case 7:
			fighterActorPool.release(e);
			break;
		case 9:
			fighterPool.release(e);
			break;
		case 11:
			basicFighterPool.release(e);
			break;
		case 10:
			specialFighterPool.release(e);
			break;
		}
	}

}
